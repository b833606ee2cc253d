/*
 * Runs the login screen. On start it restores cached credentials, shows a loading dialog and
 * fetches the school list, which feeds the school dropdown. Logging in stores the chosen school's
 * URL under BASE_DOMAIN, then hands off to LoginPresenter. The presenter calls back here in a
 * fixed chain: login result, then the top module list, then one module list per top module. Each
 * step caches its data in Reservoir before starting the next. The shared counters move to
 * MainPageActivity once every module list has been cached. All login errors share one progress
 * dialog, alertDialog, which each failure path dismisses.
 */
package com.norvaria.by.andy.guojin.application.login

import android.app.AlertDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Html

import com.anupcowkur.reservoir.Reservoir
import com.anupcowkur.reservoir.ReservoirPutCallback
import com.blankj.utilcode.util.LogUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.findPassword.FindPasswordActivity
import com.norvaria.by.andy.guojin.application.login.mvc.LoginContract
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginViewModel
import com.norvaria.by.andy.guojin.application.login.mvc.model.ModuleListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.SchoolList
import com.norvaria.by.andy.guojin.application.login.mvc.model.TopModuleListResult
import com.norvaria.by.andy.guojin.application.login.mvc.presenter.LoginPresenter
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.databinding.ActivityLoginBinding
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseAppCompatActivity(), LoginContract.View {


    /**
     * Created in init(), which onCreate calls last. It is only used from click handlers and
     * callbacks, which run after that.
     */
    private var presenter: LoginPresenter? = null
    private var loginViewModel = LoginViewModel()
    /**
     * The login progress dialog. onLogin replaces it, and every success and error path dismisses
     * it through `!!`, so it must be shown before any presenter callback arrives.
     */
    private var alertDialog: AlertDialog? = null
    private var alertDialogBuilder: AlertDialog.Builder? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Filled with schoolName, in step, by initSchool. schoolName feeds the dropdown, and
     * schoolList is searched by the typed name to find the school's URL.
     */
    private var schoolList = ArrayList<SchoolList.DataBean>()
    private var schoolName = ArrayList<String>()
    /**
     * Set to the number of top modules, while LoadSuccessCount counts cached module lists. With 3
     * top modules, the third successful module-list put opens MainPageActivity.
     */
    private var willLoadSuccessCount = 0
    private var LoadSuccessCount = 0


    private fun init() {
        presenter = LoginPresenter(this)
        alertDialogBuilder = AlertDialog.Builder(this@LoginActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A launcher start on top of an existing task only brings that task forward
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }

        LogUtils.e("app开始 LoginActivity")

        StatusBarUnit(this)
                .hideSupportActionBar()
                .translucentStatusBar()
                .LightModeStatusBar()

        // The layout must be inflated before initView touches the synthetic views. The view model
        // is attached after initAccount, so restored credentials show up in the fields.
        var binding: ActivityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        initAccount()
        onLoadingData()
        initSchool()
        binding.loginViewModel = loginViewModel
        initView()
        init()
    }

    private fun initAccount() {
        // All three keys are needed. If any one is missing, nothing is restored and the view model
        // keeps its defaults.
        if (Reservoir.contains("LOGIN_ACCOUNT")
                && Reservoir.contains("PASSWORD")
                && Reservoir.contains("SCHOOL_NAME")) {
            loginViewModel.userName = Reservoir.get("LOGIN_ACCOUNT", object : TypeToken<String>() {}.type)
            loginViewModel.password = Reservoir.get("PASSWORD", object : TypeToken<String>() {}.type)
            loginViewModel.schoolName = Reservoir.get("SCHOOL_NAME", object : TypeToken<String>() {}.type)
        }
    }

    private fun initView() {
        login_btn.setOnClickListener { doLogin() }
        find_password_btn.setOnClickListener { FindPassword() }
        showDropdown.setOnClickListener { showDropdown() }
    }

    private fun onSaveToCacheError() {
        alertDialog!!.dismiss()
        CommonFunctions.Toast(this@LoginActivity,"APP没有足够的内存缓存所需的数据")
    }

    fun doLogin() {
        // Matches the typed text exactly against school names, and with duplicate names the last
        // entry wins. The result is null when the school fetch failed or the text matches no
        // school.
        var curSchool = schoolList.lastOrNull { it.schoolname == schoolListAT.text.toString() }
        if (curSchool != null) {
            var url = curSchool.url
            // A school with a null or empty URL silently does nothing: no toast and no login.
            if (url != null && url != "") {
                // The presenter is only called after BASE_DOMAIN has been saved, so the login
                // request runs after the domain is stored.
                Reservoir.putAsync("BASE_DOMAIN", url, object : ReservoirPutCallback {
                    override fun onSuccess() {
                        onLogin()
                        presenter!!.doLogin(loginViewModel.userName, loginViewModel.password)
                    }

                    override fun onFailure(e: Exception?) {
                        CommonFunctions.Toast(this@LoginActivity, "APP 内部错误")
                    }
                })
            }

        } else {
            CommonFunctions.Toast(this@LoginActivity, "未能获取学校信息，请授权示例应用访问网络")
        }
    }

    fun FindPassword() {
        if (loginViewModel.userName == "") {
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(Html.fromHtml("请您先输入 <font color='#c7254e'>学号/电话/邮箱</font>  后在继续此操作"))
                    .setPositiveButton("确认", null)
                    .create()
                    .show()
        } else {
            var url = schoolList.lastOrNull { it.schoolname == schoolListAT.text.toString() }?.url
            // Saves synchronously before starting the next screen. If no school matches,
            // BASE_DOMAIN is left as it was.
            if (url != null && url != "") Reservoir.put("BASE_DOMAIN", url)
            startActivity<FindPasswordActivity>("loginViewModel" to loginViewModel)
        }
    }

    override fun onLogin() {
        // The builder from init() is reused, and each call creates a fresh dialog and overwrites
        // the reference.
        alertDialog = alertDialogBuilder!!.setView(LoadingView(this@LoginActivity, "登录中，请稍后...").Build()).create()
        alertDialog!!.setCanceledOnTouchOutside(false)
        alertDialog!!.show()
    }

    override fun onLoginSuccess(loginResult: LoginResult) {
        // resultType 0 is the only success case; any other value goes to onLoginError, which shows
        // a generic toast.
        if (loginResult.resultType == 0) {
            // Credentials are cached only after a successful login, and initAccount reads them
            // back on the next launch.
            Reservoir.put("LOGIN_ACCOUNT", loginViewModel.userName)
            Reservoir.put("PASSWORD", loginViewModel.password)
            Reservoir.put("SCHOOL_NAME", loginViewModel.schoolName)

            val userNo = loginResult.appendData.userNo

            MobclickAgent.onProfileSignIn(userNo)

            // USER_INFO has to be stored before the top-module request, because
            // onTopModuleListSuccess reads it back to get the user id.
            Reservoir.putAsync("USER_INFO", loginResult, object : ReservoirPutCallback {
                override fun onSuccess() {
                    presenter!!.doTopModuleList(loginResult.appendData.id)
                }

                override fun onFailure(e: Exception?) {
                    onSaveToCacheError()
                }
            })
        } else {
            var message = loginResult.message
            onLoginError(message)
        }

    }

    override fun onLoginError(ErrorMsg: String) {
        // Every failure in the chain (login, top modules, module lists, cache writes) ends here or
        // in onSaveToCacheError, and each closes the progress dialog.
        alertDialog!!.dismiss()
        CommonFunctions.Toast(this@LoginActivity,"登录失败！")
    }

    override fun onTopModuleListSuccess(topModuleListResult: Array<TopModuleListResult>) {
        Reservoir.putAsync("TOP_MODULE_LIST", topModuleListResult, object : ReservoirPutCallback {
            override fun onSuccess() {
                // The counters are reset each time a top-module list arrives, so a repeated login
                // starts counting from zero.
                willLoadSuccessCount = topModuleListResult.size
                LoadSuccessCount = 0

                // With an empty array no module-list requests are sent, and the user stays on this
                // screen.
                if (willLoadSuccessCount == 0) {
                    alertDialog!!.dismiss()
                    CommonFunctions.Toast(this@LoginActivity, "您当前没有权限，请联系管理人员")
                    return
                }

                var loginResult = Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
                for (item in topModuleListResult) {
                    // One request is sent per top module, and replies may arrive in any order.
                    // Each one is cached separately by onModuleListSuccess.
                    presenter!!.doModuleList(loginResult.appendData.id, item.id)
                }
            }

            override fun onFailure(e: Exception?) {
                onSaveToCacheError()
            }
        })
    }

    override fun onTopModuleListError(ErrorMsg: String) {
        onLoginError(ErrorMsg)
    }


    override fun onModuleListSuccess(moduleListResult: Array<ModuleListResult>, topID: Int) {
        // The cache key appends the top module id: for id 12 it is "MODULE_LIST12".
        Reservoir.putAsync("MODULE_LIST" + topID.toString(), moduleListResult, object : ReservoirPutCallback {
            override fun onSuccess() {
                LoadSuccessCount++
                if (LoadSuccessCount == willLoadSuccessCount) {
                    CommonFunctions.Toast(this@LoginActivity, "登录成功")
                    alertDialog!!.dismiss()
                    startActivity<MainPageActivity>()
                    this@LoginActivity.finish()
                }
            }

            override fun onFailure(e: Exception?) {
                onSaveToCacheError()
            }
        })
    }

    override fun onModuleListError(ErrorMsg: String) {
        onLoginError(ErrorMsg)
    }

    private fun onLoadingData() {
        // Shown from onCreate before the school request, and dismissed first thing in both network
        // callbacks.
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this@LoginActivity, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private fun initSchool() {
        NetworkHelper.schoolChoose.GetSchools().enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                loadingDialog!!.dismiss()
                CommonFunctions.Toast(this@LoginActivity, "获得学校列表失败")
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                loadingDialog!!.dismiss()
                if (response != null) {
                    val jsonString = response.body().toString()
                    try {
                        val jsonObject = JSONObject(jsonString)
                        // A non-null "error" field is shown as a toast, and the lists stay empty.
                        if (!jsonObject.isNull("error")) {
                            CommonFunctions.Toast(this@LoginActivity, jsonObject.getString("error"))
                        } else {
                            val dataList = jsonObject.getJSONArray("data")
                            // Each entry must have every key read below. getString throws
                            // JSONException on a missing key, and entries added before the throw
                            // remain. Because the name is added first, schoolName can then hold
                            // one more entry than schoolList.
                            for (i in 0 until dataList.length()) {
                                val curJson = dataList.get(i) as JSONObject
                                schoolName.add(curJson.getString("Schoolname"))

                                val item = SchoolList.DataBean()
                                item.number = curJson.getString("number")
                                item.weChat = curJson.getString("WeChat")
                                item.trial = curJson.getString("trial")
                                item.term = curJson.getString("term")
                                item.schoolname = curJson.getString("Schoolname")
                                item.sign = curJson.getString("Sign")
                                item.auditing = curJson.getString("Auditing")
                                item.ensure = curJson.getString("ensure")
                                item.date = curJson.getString("Date")
                                item.url = curJson.getString("URL")

                                //add to data
                                schoolList.add(item)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        CommonFunctions.Toast(this@LoginActivity, "获得学校列表失败")
                    }
                } else {
                    CommonFunctions.Toast(this@LoginActivity, "接口调用失败")
                }

                // The adapter is set on every path, including failures, using whatever names were
                // collected.
                val adapter = FilterAdapter(this@LoginActivity, schoolName)

                // A 5dp gap below the field, converted to pixels for the dropdown offset.
                schoolListAT.dropDownVerticalOffset = CommonFunctions.dip2px(this@LoginActivity, 5f)
                schoolListAT.setAdapter(adapter)
            }
        })
    }

    fun showDropdown() {
        schoolListAT.showDropDown()
    }

}

/*
 * Shows one student's weekly report for review and lets the reviewer approve or reject it with a
 * comment. On create it shows a modal loading dialog and fetches the weekly config for the cached
 * batch id. Reflection on the config's fields reveals and fills layout sections whose ids are
 * built from the field names. It then fetches the report detail and fills the views whose ids
 * equal the detail's field names. Both requests dismiss the shared loadingDialog when they
 * complete, so the dialog must exist before loadWeeklyConfig runs. Approve and reject open one
 * comment dialog that signs and posts the audit, then reloads the detail.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.AuditingWeeklyResult
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyStudentWeeklyListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.interfaces.ItemAgreeListenerManager
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetWeeklyConfigResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.WeeklyDetailResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.FlowLayout
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.lang.reflect.Field

import kotlinx.android.synthetic.main.activity_auditing_weekly_detail.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Each screen handles a single report, passed in by the caller under the extra key "item".
 */
class AuditingWeeklyDetailActivity : BaseAppCompatActivity() {

    /**
     * Lazy because the intent extras are only reliable once the activity is created; the cast
     * throws if the extra is missing or of another type.
     */
    private val item: MyStudentWeeklyListResult.AppendDataBean by lazy { intent.extras["item"] as MyStudentWeeklyListResult.AppendDataBean }
    /**
     * The cached user and batch id are read once, when the activity is constructed, so values
     * changed in Reservoir later are not seen by this screen.
     */
    private val loginResult: LoginResult = Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    private val batch_id: Int = Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type)
    /**
     * Shared by the config, detail and audit callbacks, which each dismiss it in onCompleted.
     */
    var loadingDialog: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_auditing_weekly_detail)
        // The dialog must be created before loadWeeklyConfig, because the network callbacks
        // dereference loadingDialog with !! and would throw if it were still null.
        onLoadingData()
        loadWeeklyConfig()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        refuse_btn.setOnClickListener { refuse_btn() }
        agree_btn.setOnClickListener { agree_btn() }


    }

    /**
     * Builds a modal dialog around a LoadingView and shows it at once; touches outside it do not
     * close it.
     */
    private fun onLoadingData() {

        val loadingView = LoadingView(this, "数据加载中，请稍后...").Build()
        loadingDialog = AlertDialog.Builder(this)
                .setView(loadingView)
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * Fetches the config for batch_id on the io scheduler and handles the result on the main
     * thread; loadData runs only after this request succeeds with resultType 0 or fails with an
     * error.
     */
    private fun loadWeeklyConfig() {
        NetworkHelper.objectNetworkServer.GetWeeklyConfig(batch_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetWeeklyConfigResult> {
                    override fun onError(e: Throwable?) {
                        // On a network error the error text is shown, the dialog is closed and the
                        // detail is still loaded.
                        CommonFunctions.Toast(this@AuditingWeeklyDetailActivity, e!!.toString())
                        loadingDialog!!.dismiss()
                        loadData()
                    }

                    override fun onNext(result: GetWeeklyConfigResult?) {
                        // When resultType is 0, each declared field of appendData is matched by
                        // name to optional views: a field "foo" makes the RelativeLayout
                        // "foo_view" visible and writes its value into the TextView "foo_text",
                        // but only when the field is non-null.
                        if (result!!.resultType == 0) {
                            var item = result!!.appendData
                            val clazz = item.javaClass
                            val fields = clazz.declaredFields
                            if (fields != null) {
                                for (field in fields) {
                                    val res = resources
                                    // getIdentifier returns 0 when no id has that name; the null
                                    // checks on the found views skip fields that have no matching
                                    // view.
                                    val viewId = res.getIdentifier(field.name + "_view", "id", applicationContext.packageName)
                                    val view = findViewById<View>(viewId) as RelativeLayout?
                                    if (view != null) {
                                        field.isAccessible = true
                                        if (field.get(item) != null) {
                                            view.visibility = View.VISIBLE
                                        }
                                    }
                                    val textId = res.getIdentifier(field.name + "_text", "id", applicationContext.packageName)
                                    val text = findViewById<View>(textId) as TextView?
                                    if (text != null) {
                                        field.isAccessible = true
                                        if (field.get(item) != null) {
                                            text.text = field.get(item).toString()
                                        }
                                    }
                                }
                            }
                            loadData()
                        } else {
                            // When resultType is not 0, only the server message is shown and
                            // loadData is never called.
                            CommonFunctions.Toast(this@AuditingWeeklyDetailActivity, result.message)
                        }
                    }

                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                })
    }

    /**
     * Requests the detail for item.id; it is also called again after a successful audit to refresh
     * the screen and the button states.
     */
    internal fun loadData() {
        NetworkHelper.objectNetworkServer.GetWeeklyDetail(item.id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<WeeklyDetailResult> {
                    override fun onError(e: Throwable?) {
                        // A failure here closes the whole screen once the user confirms the error
                        // dialog.
                        AlertDialog.Builder(this@AuditingWeeklyDetailActivity).setTitle("错误提示").setMessage("获取周记详情失败，请重试").setPositiveButton("确定", { dialog: DialogInterface?, which: Int ->
                            this@AuditingWeeklyDetailActivity.finish()
                        }).create().show()
                    }

                    override fun onNext(result: WeeklyDetailResult?) {
                        if (result!!.resultType == 0) {
                            // Only the first element of appendData is displayed.
                            var item = result!!.appendData[0] as WeeklyDetailResult.AppendDataBean
                            var clazz = item.javaClass
                            var fields: Array<Field> = clazz.declaredFields
                            if (fields != null) {
                                for (field in fields) {
                                    val res = resources
                                    // Unlike the config pass, field names map directly to view ids
                                    // here, so a detail field "foo" fills the TextView with id
                                    // foo.
                                    val viewId = res.getIdentifier(field.name, "id", applicationContext.packageName)
                                    val view = findViewById<View>(viewId) as TextView?
                                    if (view != null) {
                                        field.isAccessible = true
                                        // Null values become an empty string. A value containing
                                        // "/Date(" has its timestamp extracted by findTimeStamp
                                        // and is shown as a formatted date time; any other value
                                        // is shown with toString.
                                        view.text = if (field.get(item) != null) if (field.get(item).toString().indexOf("/Date(") != -1) CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(field.get(item).toString())) else field.get(item).toString() else ""
                                    }
                                }
                            }
                            // When checkState is 1 or 5, both audit buttons are hidden, so no
                            // audit can be started from this screen.
                            if (item.checkState == 1 || item.checkState == 5) {
                                val button = findViewById<View>(R.id.refuse_btn) as Button
                                button.visibility = View.GONE
                                val button2 = findViewById<View>(R.id.agree_btn) as Button
                                button2.visibility = View.GONE
                            }
                            // The view-document button is shown only when the detail carries a
                            // tempUrl.
                            if (item.tempUrl != null) {
                                val button = findViewById<View>(R.id.view_word_btn) as Button
                                button.visibility = View.VISIBLE
                                findViewById<View>(R.id.view_word_btn)
                                        .setOnClickListener({

                                            // Drops the last character of BASE_URL before
                                            // appending tempUrl; for example a base of "abc/" plus
                                            // "/x.doc" gives "abc/x.doc".
                                            var mfileUrl: String = MainConfig.BASE_URL.substring(0, MainConfig.BASE_URL.length - 1) + result!!.appendData[0].tempUrl
                                            Log.e("URL", mfileUrl)
                                            /*
                            * 查看权限，返回提示
                            * */
                                            val info = PermissionsUtil.TipInfo("注意:", "查看文件需要访问你的文件目录，并下载文件", "取消", "打开设置")
                                            // ViewRptActivity opens with the built URL only after
                                            // every listed permission is granted; a denial just
                                            // shows a toast.
                                            PermissionsUtil.requestPermission(this@AuditingWeeklyDetailActivity, object : PermissionListener {
                                                override fun permissionGranted(permissions: Array<String>) {

                                                    startActivity<ViewRptActivity>("mFileUrl" to mfileUrl)
                                                }

                                                override fun permissionDenied(permissions: Array<String>) {
                                                    CommonFunctions.Toast(this@AuditingWeeklyDetailActivity, "您拒绝了我们访问文件目录的权限")
                                                }
                                            },
                                                    arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), true, info)
                                        })
                            }
                        }
                    }

                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                })
    }

    /**
     * Click handler for the reject button; it opens the same dialog as approval, with isAgree
     * false.
     */
    fun refuse_btn() {
        Audit(false)
    }

    /**
     * Click handler for the approve button, with isAgree true.
     */
    fun agree_btn() {
        Audit(true)
    }

    /**
     * @param isAgree       是否同意
     */
    private fun Audit(isAgree: Boolean) {
        // The inflated view holds both the reason EditText and the container for the preset
        // comment chips, so the chip listeners and the submit handler read the same EditText.
        val inflater = LayoutInflater.from(this).inflate(R.layout.view_agree_msg_tag, null)
        val msgstring = arrayOf(
                "已收阅，再接再厉！",
                "请多向身边的前辈请教，快速成长！",
                "实习在外，请注意人身安全。如有异常，请及时联系我。",
                "请电话联系我详谈。",
                "看到你所取得的进步，我由衷地为你感到高兴。请继续努力！",
                "希望你能积极工作，团结同事，学以致用。 ",
                "希望您能在工作中努力提升理论水平及操作能力，早日成才。",
                "实习期间，不怕苦，不怕累，将所学到的知识技能运用到实际工作当中。",
                "看到你的进步，我深感欣慰！盼继续努力工作，发挥优势，再创佳绩！")
        val flowlayout = FlowLayout(this)
        // Each preset comment becomes a small styled chip; tapping one appends its text to the
        // reason without clearing it, so tapping two chips joins both texts.
        for (msg in msgstring) {
            val textview = TextView(this)
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.setMargins(CommonFunctions.dip2px(this, 0f), CommonFunctions.dip2px(this, 2f), CommonFunctions.dip2px(this, 2f), CommonFunctions.dip2px(this, 2f))
            textview.layoutParams = lp
            val value = CommonFunctions.dip2px(this, 5f)
            textview.setPadding(value, value, value, value)
            textview.text = msg
            textview.textSize = 10f
            textview.textColor = 0xff989898.toInt()
            textview.background = resources.getDrawable(R.drawable.shape_tv_blue)
            textview.setLineSpacing(1.1f, 1.1f)
            textview.setOnClickListener { v -> (inflater!!.findViewById(R.id.leave_reason_text) as EditText).append((v as TextView).text) }
            flowlayout.addView(textview)
        }
        (inflater!!.findViewById(R.id.msg_content) as RelativeLayout).addView(flowlayout)

        AlertDialog.Builder(this).setView(inflater)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", { dialog: DialogInterface?, which: Int ->
                    val reason = (inflater.findViewById(R.id.leave_reason_text) as EditText).text.toString()
                    // The signature is the MD5 of the item id, the literal GJApply and the current
                    // time in milliseconds; for id 42 at time 1000 the input is "42GJApply1000".
                    // Only characters 8 through 23 are sent, 16 characters in all.
                    val TimeStamp = System.currentTimeMillis()
                    val sign = MD5Unit.MD5("${item.id}GJApply${TimeStamp}")
                    NetworkHelper.objectNetworkServer
                            .AuditingWeekly(item.id, loginResult.appendData.id, isAgree, reason, TimeStamp, sign.substring(8, 24))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<AuditingWeeklyResult> {
                                override fun onError(e: Throwable?) {
                                    CommonFunctions.Toast(this@AuditingWeeklyDetailActivity, "审核周记失败，请重试")
                                }

                                // The server message is always shown. Only resultType 0 notifies
                                // ItemAgreeListenerManager with item.id and reloads the detail,
                                // which can then hide the audit buttons.
                                override fun onNext(result: AuditingWeeklyResult?) {
                                    CommonFunctions.Toast(this@AuditingWeeklyDetailActivity, result!!.message)
                                    if (result.resultType == 0) {
                                        ItemAgreeListenerManager.getInstance().agreeItem(item.id)
                                        loadData()
                                    }
                                }

                                override fun onCompleted() {
                                    loadingDialog!!.dismiss()
                                }

                            })
                }).create().show()
    }

    /**
     * Routes title bar clicks with action 1 or 2 to onBackPressed; every other action is ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                2, 1 -> this@AuditingWeeklyDetailActivity.onBackPressed()
            }
        }
    }
}

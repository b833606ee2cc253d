/*
 * Collects a new project's fields in a form, validates them and submits them to the server,
 * closing the host activity on success. The radio group set up in onActivityCreated switches
 * between a single-title mode and a team mode that also shows and requires a subtitle. That mode
 * flag decides both the checks in onClick and the values createProject sends. setData can prefill
 * the form from a chosen project row once the view exists, and a loading dialog covers each
 * request until it completes or fails.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.widget.CardView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.myproject.model.ChoiceProjectListBean
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.adapter.MyReviewListAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.google.gson.reflect.TypeToken

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddNewProFragment : LazyFragment(), View.OnClickListener {
    private var mTitle: String? = null
    private var mPage = 1
    private var SpeedType = 0
    /**
     * True in team mode, when the subtitle field is visible and must be filled; only the radio
     * group listener sets it.
     */
    private var myIsTuanDui = false
    private var loadingDialog: AlertDialog? = null
    private var adapter: MyReviewListAdapter? = null

    /**
     * Read lazily from the Reservoir cache on first access, which happens in createProject, so the
     * user info must be stored under this key before the first submit.
     */
    val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.getType()) }

    val batchID: Int by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.getType()) }

    companion object {
        fun getInstance(title: String): AddNewProFragment {
            val fragment = AddNewProFragment()
            fragment.mTitle = title
            return fragment
        }
    }

    /**
     * Prefills title, reference material, tips and description, leaving the subtitle field
     * untouched; the view must already exist, or view!! throws.
     */
    fun setData(item: ChoiceProjectListBean.AppendDataBean.RowsBean){
        view!!.findViewById<EditText>(R.id.ketiname).setText(item.projectName)
        view!!.findViewById<EditText>(R.id.cankao).setText(item.referenceMaterial)
        view!!.findViewById<EditText>(R.id.shenbao).setText(item.tips)
        view!!.findViewById<EditText>(R.id.qita).setText(item.description)
    }

    /**
     * Handles the submit button: in team mode both title and subtitle must be non-empty, otherwise
     * only the title; an empty field shows a toast and nothing is sent.
     */
    override fun onClick(v: View?) {
        if (myIsTuanDui) {
            if (view!!.findViewById<EditText>(R.id.ketiname).text.toString().length == 0 || view!!.findViewById<EditText>(R.id.ketiname2).text.toString().length == 0) {
                CommonFunctions.Toast(context, "请填写完整标题和副标题！！")
                return
            }
            createProject()
        } else {
            if (view!!.findViewById<EditText>(R.id.ketiname).text.toString().length == 0) {
                CommonFunctions.Toast(context, "请填写标题！！")
                return
            }
            createProject()
        }
    }

    fun createProject() {
        onLoadingData()
        // The same timestamp is both signed and sent, so it is read once and reused for both.
        val currentTimeMillis = System.currentTimeMillis()
        // Request signature: middle 16 chars of MD5(user id + tag + timestamp)
        val authorizationStr = loginResult.appendData.getID().toString() + "GJProjectApply" + currentTimeMillis
        val sign = MD5Unit.MD5(authorizationStr).substring(8, 24)
        // In single mode the title text also fills the subtitle slot, e.g. title "A" without team
        // mode sends "A" for both.
        NetworkHelper.getObjectNetworkServer()
                .CreateProject(loginResult.appendData.getID(), batchID.toInt(), view!!.findViewById<EditText>(R.id.ketiname).text.toString(), if (myIsTuanDui) view!!.findViewById<EditText>(R.id.ketiname2).text.toString() else view!!.findViewById<EditText>(R.id.ketiname).text.toString(), myIsTuanDui, view!!.findViewById<EditText>(R.id.shenbao).text.toString(), view!!.findViewById<EditText>(R.id.cankao).text.toString(), view!!.findViewById<EditText>(R.id.qita).text.toString(), currentTimeMillis, sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<PostResultBean> {
                    // Failure closes the dialog here, since an Observer gets either onError or
                    // onCompleted, never both.
                    override fun onError(e: Throwable?) {
                        if (loadingDialog != null) {
                            loadingDialog!!.dismiss()
                        }
                        CommonFunctions.Toast(context, "网络错误！！请稍后重试")
                    }

                    // A resultType of 0 counts as success and finishes the host activity; any
                    // other value shows the server's message, and the dialog is then closed in
                    // onCompleted.
                    override fun onNext(t: PostResultBean?) {
                        if (t!!.resultType == 0) {
                            (context as Activity).finish()
                        } else {
                            CommonFunctions.Toast(context, t.message)
                        }

                    }

                    override fun onCompleted() {
                        if (loadingDialog != null) {
                            loadingDialog!!.dismiss()
                        }
                    }
                })
    }

    override fun lazyLoad() {
    }

    private fun onLoadingData() {
        // Builds a new dialog on each call and replaces the stored reference; touches outside
        // don't close it, so it stays until the request ends.
        loadingDialog = AlertDialog.Builder(context).setView(LoadingView(context!!, "数据加载中，请稍后...").Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fr_addnewpro, null)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The first child of the group selects single mode and the second team mode; any other id
        // leaves the flag and card as they were.
        view!!.findViewById<RadioGroup>(R.id.radiogroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == view!!.findViewById<RadioGroup>(R.id.radiogroup).getChildAt(0).getId()) {
                    myIsTuanDui = false
                    view!!.findViewById<CardView>(R.id.cv_ktname2).visibility = View.GONE
                } else if (checkedId == view!!.findViewById<RadioGroup>(R.id.radiogroup).getChildAt(1).getId()) {
                    myIsTuanDui = true
                    view!!.findViewById<CardView>(R.id.cv_ktname2).visibility = View.VISIBLE
                }
            }
        })
        // Checking radio1 fires the listener above, so the flag and subtitle card match that
        // button from the first display.
        view!!.findViewById<RadioButton>(R.id.radio1).isChecked = true

        view!!.findViewById<Button>(R.id.go_to_step_two).setOnClickListener(this)


        // When the title field loses focus while empty it shows an inline error, and leaving it
        // filled clears the error.
        view!!.findViewById<EditText>(R.id.ketiname).setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus == false) {
                    if (view!!.findViewById<EditText>(R.id.ketiname).text.toString().length == 0) {
                        view!!.findViewById<EditText>(R.id.ketiname).error = Html.fromHtml("<font color=#00ffff>标题为空</font>")
                    } else {
                        view!!.findViewById<EditText>(R.id.ketiname).error = null
                    }
                }
            }

        })
    }

}

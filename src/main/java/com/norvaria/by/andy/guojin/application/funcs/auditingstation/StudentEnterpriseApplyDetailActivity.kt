/*
 * Shows one student's enterprise application, received as the serializable intent extra "item",
 * and lets the logged-in auditor approve it, reject it or withdraw an earlier decision. On create
 * a modal loading dialog is shown and the detail is fetched; each declared field of the response
 * bean is written by reflection into the TextView whose resource id name matches the field name.
 * Approve and reject share one dialog with preset comment tags, and its request is signed with a
 * timestamp plus an MD5-derived code, as is the withdraw request. The auditor id comes from the
 * Reservoir cache, and loadingDialog is shared state that network callbacks dismiss.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.CheckStudentEnterpriseApplyResult
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.MyStudentApplyListResult
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.GetMyApplyDetailResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.FlowLayout
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_student_enterprise_apply_detail.*

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class StudentEnterpriseApplyDetailActivity : BaseAppCompatActivity() {

    /**
     * Inflated once and passed to setContentView, so the synthetic view accessors such as titlebar
     * resolve against it.
     */
    private val rootView: View by lazy {
        View.inflate(this, R.layout.activity_student_enterprise_apply_detail, null)
    }
    /**
     * Read on first access; a missing extra or one of another type makes this cast throw.
     */
    internal val item: MyStudentApplyListResult.AppendDataBean by lazy {
        intent.getSerializableExtra("item") as MyStudentApplyListResult.AppendDataBean
    }

    /**
     * Replaced by every onLoadingData call; callbacks dismiss whichever dialog it holds at that
     * moment.
     */
    var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setContentView must run before titlebar and the buttons are touched. onLoadingData runs
        // before loadData so the dialog exists when loadData's onCompleted dismisses it with !!.
        StatusBarUnit(this).showGoBackBtn()
        setContentView(rootView)
        onLoadingData();
        loadData();

        titlebar.setBackgroundResource(R.drawable.shape_gradient)

        (titlebar as CommonTitleBar).setListener(OnTitleBarListener())

        // Withdraw button, only made visible by loadData for check states 1 and 2; it confirms
        // first, then sends NoCheck.
        agree_btn3.setOnClickListener {
            android.app.AlertDialog
                    .Builder(this@StudentEnterpriseApplyDetailActivity)
                    .setMessage("您要取消之前的审核记录吗？")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定",object : DialogInterface.OnClickListener{
                        override fun onClick(di: DialogInterface?, i: Int) {
                            val timestamp = System.currentTimeMillis()

                            // The signature is the MD5 of id + "GJApply" + timestamp. Characters 8
                            // to 23 of that digest, 16 in all, are sent with the timestamp itself.
                            val timestamoInvitesCode = MD5Unit.MD5(item.id.toString() + "GJApply" + timestamp)
                            val invitesCode = timestamoInvitesCode.substring(8,24)

                            NetworkHelper.getObjectNetworkServer()
                                    .NoCheck(item.id,loginResult.appendData.id,timestamp,invitesCode)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Observer<CheckStudentEnterpriseApplyResult> {
                                        // Any result's message is toasted, and only resultType 0
                                        // closes the screen; a null result throws at t!!.
                                        override fun onNext(t: CheckStudentEnterpriseApplyResult?) {
                                            CommonFunctions.Toast(this@StudentEnterpriseApplyDetailActivity,t!!.message)
                                            if (t.resultType == 0) {
                                                finish()
                                            }
                                        }

                                        override fun onError(e: Throwable?) {
                                            CommonFunctions.Toast(this@StudentEnterpriseApplyDetailActivity,"网络错误！！")
                                        }

                                        override fun onCompleted() {
                                            loadingDialog!!.dismiss()
                                        }

                                    })
                        }
                    })
                    .create()
                    .show()
        }
        refuse_btn.setOnClickListener {
            refuse_btn()
        }

        agree_btn.setOnClickListener {
            agree_btn()
        }
    }

    /**
     * Both the left button and the left text act as back; every other title bar action is ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
                CommonTitleBar.ACTION_LEFT_TEXT -> onBackPressed()
                else -> {
                }
            }
        }
    }

    fun refuse_btn(){
        Audit(false)
    }

    fun agree_btn(){
        Audit(true)
    }

    /**
     * isAudit true means approve and false means reject; it picks the preset tags and is sent as
     * the decision flag.
     */
    private fun Audit(isAudit:Boolean){

        val view = LayoutInflater.from(this).inflate(R.layout.view_agree_msg_tag, null)
        // Five approval remarks by default; rejection swaps in the seven rejection reasons below.
        var tags = arrayOf("恭喜你迈出了职业生涯的重要一步，盼再接再厉！","请多向身边的前辈请教，快速成长！","实习在外，请注意人身安全。如有异常，请及时联系我。","盼在工作中能够主动地学习，虚心求教，完成老师和领导安排的任务。","在实习期间，请严格遵守各项规章制度，与单位同事和睦相处。")

        if(!isAudit){
            tags = arrayOf("实习岗位专业不相关，请修改。",
                    "信息不真实，请修改后重新提交。",
                    "该单位不符合实习要求，请修改实习调查信息或换单位。",
                    "企业地址不详细，请修改。",
                    "岗位信息不详细，请修改。",
                    "企业联系方式不详细，请修改。",
                    "请再填写信息时，认真完成实习调查。")
        }

        // FlowLayout holds the tag chips so they can wrap across lines inside the dialog.
        val layout = FlowLayout(this)

        for(tag in tags){
            val textView = TextView(this)
            val widthMatchParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Margins are 0 dp left and 2 dp on the other sides, with 5 dp padding, so the chips
            // sit close to each other.
            widthMatchParam.setMargins(CommonFunctions.dip2px(this,0f), CommonFunctions.dip2px(this,2f), CommonFunctions.dip2px(this,2f), CommonFunctions.dip2px(this,2f))
            textView.layoutParams = widthMatchParam
            textView.setPadding(CommonFunctions.dip2px(this,5f),CommonFunctions.dip2px(this,5f),CommonFunctions.dip2px(this,5f),CommonFunctions.dip2px(this,5f))
            textView.text = tag
            textView.textSize = 10f
            textView.setTextColor(0xFF989898.toInt())
            textView.background = resources.getDrawable(R.drawable.shape_tv_blue)
            textView.setLineSpacing(1.1f,1.1f)
            // Tapping a chip appends its text to the message box with no separator, so tapping
            // twice adds it twice.
            textView.setOnClickListener {
                val editTxt = view.findViewById<EditText>(R.id.leave_reason_text)
                editTxt.append((it as TextView).text)
            }
            layout.addView(textView)
        }
        // The chips go into the RelativeLayout with id item inside the inflated dialog view.
        view.findViewById<RelativeLayout>(R.id.item).addView(layout)
        AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton("取消",null)
                .setPositiveButton("提交",object : DialogInterface.OnClickListener{
                    override fun onClick(di: DialogInterface?, i: Int) {

                        // Shown before the request; onCompleted dismisses it on success, and
                        // onError dismisses it before its own dialog.
                        onLoadingData()

                        val timestamp = System.currentTimeMillis()

                        val timestamoInvitesCode = MD5Unit.MD5(item.id.toString() + "GJApply" + timestamp)
                        val invitesCode = timestamoInvitesCode.substring(8,24)

                        // Whatever the box holds is sent, including an empty string when no tag
                        // was tapped and nothing was typed.
                        val msg = view.findViewById<EditText>(R.id.leave_reason_text).text.toString()

                        // The arguments are application id, auditor id, decision, message,
                        // timestamp and signature, signed the same way as the withdraw request.
                        NetworkHelper.getObjectNetworkServer()
                                .CheckStudentEnterpriseApply(item.id,loginResult.appendData.id,isAudit,msg,timestamp,invitesCode)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<CheckStudentEnterpriseApplyResult>{
                                    override fun onNext(t: CheckStudentEnterpriseApplyResult?) {
                                        CommonFunctions.Toast(this@StudentEnterpriseApplyDetailActivity,t!!.message)
                                        if (t.resultType == 0) {
                                            finish()
                                        }
                                    }

                                    // The error dialog's OK button closes the whole screen, so the
                                    // auditor returns to the previous list.
                                    override fun onError(e: Throwable?) {
                                        loadingDialog?.dismiss()
                                        android.app.AlertDialog.Builder(this@StudentEnterpriseApplyDetailActivity)
                                                .setTitle("出现错误")
                                                .setMessage("加载数据时出现了网络错误，请稍后再试")
                                                .setPositiveButton("确定",object : DialogInterface.OnClickListener{
                                                    override fun onClick(di: DialogInterface?, i: Int) {
                                                        finish()
                                                    }
                                                })
                                                .create()
                                                .show()
                                        Log.e("e",e!!.toString())
                                    }

                                    override fun onCompleted() {
                                        loadingDialog!!.dismiss()
                                    }
                                })
                    }
                })
                .create()
                .show()
    }

    /**
     * Cached login read under key USER_INFO; its appendData.id is sent as the auditor id.
     */
    val loginResult: LoginResult by lazy {
        val type = object : TypeToken<LoginResult>() {}.type
        Reservoir.get<LoginResult>("USER_INFO",type)
    }

    /**
     * Read lazily from the cache key BATCH_ID.
     */
    val batchID: Int by lazy {
        val type = object : TypeToken<Int>() {}.type
        Reservoir.get<Int>("BATCH_ID",type)
    }

    /**
     * Each call builds a new dialog and overwrites the field. Touching outside does not close it.
     */
    private fun onLoadingData(){
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this,"数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * Maps the accommodation and food codes 0 to 3 to their display labels.
     */
    var tariffType:Map<Int,String> = mapOf(
            Pair(0,"不提供"),
            Pair(1,"提供但自费"),
            Pair(2,"免费住宿"),
            Pair(3,"其他"))

    /**
     * Scans every entry and keeps the label whose key matches; for example 2 gives the
     * free-lodging label. An unknown code gives an empty string.
     */
    private fun getTariffType(key:Int):String{
        var temp = ""
        for((types,typeName) in tariffType){
            if(types == key){
                temp = typeName
            }
        }
        return temp
    }

    /**
     * Fetches the detail for item.id and fills the screen. It also chooses which action buttons
     * stay visible from the returned check state.
     */
    internal fun loadData(){
        NetworkHelper.getObjectNetworkServer()
                .GetMyApplyDetail(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetMyApplyDetailResult> {
                    override fun onError(e: Throwable?) {
                        Log.e("Error",e!!.toString())
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@StudentEnterpriseApplyDetailActivity,"网络错误！！")
                    }

                    override fun onNext(t: GetMyApplyDetailResult?) {
                        // Only resultType 0 fills the screen, and only the first element of
                        // appendData is used.
                        if (t!!.resultType == 0) {
                            val item = t.appendData[0] as GetMyApplyDetailResult.AppendDataBean

                            // Fill every TextView whose id matches a field name of the bean
                            val classType: Class<*> = item::class.java
                            // Declared fields only, so inherited fields are not shown.
                            val fields = classType.getDeclaredFields()
                            if (fields != null) {
                                for (field in fields) {

                                    // getIdentifier returns 0 when no id has this name;
                                    // findViewById then gives null, and the field is skipped.
                                    val resId = resources.getIdentifier(field.getName(), "id", applicationContext.packageName)

                                    val v = findViewById<View>(resId)
                                    if (v != null) {
                                        (v as TextView)
                                        field.setAccessible(true)
                                        // Checked in order: null gives blank, "false" gives no,
                                        // "true" gives yes, and empty gives none except for
                                        // AgreementUrl. A value containing "/Date(" is formatted
                                        // as a date. AccommodationType and FoodType are parsed as
                                        // ints and labelled, where a non-numeric value throws.
                                        // AgreementUrl shows uploaded or not uploaded, and
                                        // anything else shows as is. For example, an empty
                                        // FoodType shows none, because the empty check comes
                                        // before the tariff lookup.
                                        v.text = if (field.get(item) != null)
                                            if (field.get(item).toString() == "false") "否"
                                            else if(field.get(item).toString() == "true") "是"
                                            else if(field.get(item).toString() == "" && field.name != "AgreementUrl") "无"
                                            else if((field.get(item).toString().indexOf("/Date(")!=-1))
                                                CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(field.get(item).toString()))
                                            else if(field.name == "AccommodationType" || field.name == "FoodType")
                                                getTariffType(Integer.parseInt(field.get(item).toString()))
                                            else if(field.name == "AgreementUrl"){
                                                if(field.get(item).toString() == "")
                                                    "未上传"
                                                else
                                                    "已上传"
                                            }
                                            else
                                                field.get(item).toString()
                                        else
                                            ""

                                        // Only boolean-valued fields get a colour: false is red
                                        // and true is blue.
                                        if (field.get(item) != null)
                                            if (field.get(item).toString() == "false")
                                                v.setTextColor(0xFFFF0000.toInt())
                                            else if(field.get(item).toString() == "true")
                                                v.setTextColor(0xFF006A9A.toInt())
                                    }
                                }
                                // States 1 and 5 hide the approve/reject bar. States 1 and 2 also
                                // hide it and show the withdraw button, so state 1 meets both
                                // checks.
                                if(item.checkState==1||item.checkState==5){
                                    val bottomNavigationBar = findViewById<LinearLayout>(R.id.bottom_navigation_bar)
                                    bottomNavigationBar.visibility = View.GONE
                                }
                                if(item.checkState==1||item.checkState==2){
                                    val bottomNavigationBar = findViewById<LinearLayout>(R.id.bottom_navigation_bar)
                                    bottomNavigationBar.visibility = View.GONE
                                    val agreeBtn3 = findViewById<Button>(R.id.agree_btn3)
                                    agreeBtn3.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                    // Dismisses the loading dialog shown in onCreate once the request finishes
                    // without error.
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }
                })
    }
}

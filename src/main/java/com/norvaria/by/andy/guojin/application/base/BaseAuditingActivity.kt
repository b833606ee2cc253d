/*
 * Drives one screen whose layout and submit request are picked by the integer "type" extra: review
 * of a topic application, task book or final report (1 to 3), final-draft submission (4), thesis
 * scoring (5) and SOS handling (6). For types 1 to 3, onCreate first fetches the current check
 * step so that CheckId can be filled. The user then sets the IsAgree toggle and writes remarks,
 * optionally appending quick phrases. For type 4 the user picks a file that onActivityResult
 * uploads, and for type 5 the user enters a score. The submit button dispatches by Type to one
 * request per flow, each signed with the current time in milliseconds and 16 characters of an MD5
 * digest, and a resultType of 0 closes the screen. All requests run on the IO scheduler and report
 * back on the main thread, where they update the shared fields CheckId, isCheck and AgreementUrl
 * and the loading dialog.
 */
package com.norvaria.by.andy.guojin.application.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.mvc.model.BaseCheckStepBean
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.MyPrincipalTaskFileResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.ConvertUriToFilePath
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.view.FlowLayout
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.io.File
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_base_auditing.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.textColor
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The text field, agree toggle and loading dialog are shared by all six flows, and the fields
 * below carry values from the fetch and upload callbacks into submit().
 */
class BaseAuditingActivity : AppCompatActivity() {

    /**
     * Holds the most recent dialog opened by onLoadingData; each request overwrites it, and that
     * request's onError or onCompleted dismisses whatever it holds at that time.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Both values are read from the launching Intent on first access, so it must carry Int extras
     * under "id" and "type"; a missing extra yields null and the cast to Int throws.
     */
    private val ID: Int by lazy { this.intent.extras?.get("id") as Int }
    private val Type: Int by lazy { this.intent.extras?.get("type") as Int }
    /**
     * Both values are loaded from the Reservoir cache on first use through Gson type tokens.
     * loginResult.appendData.id is the user id sent with every submit and upload, while batchID is
     * read only by CreateFinalization.
     */
    val loginResult: LoginResult by lazy { Reservoir.get("USER_INFO", object : TypeToken<LoginResult>(){}.type) as LoginResult }
    val batchID: Int by lazy { Reservoir.get("BATCH_ID", object : TypeToken<Int>(){}.type) as Int }

    /**
     * Set only by the three now-check-step fetches for Types 1 to 3 and sent as the step id by
     * their checks; it stays 0 until one of those responses arrives with resultType 0.
     */
    private var CheckId = 0
    /**
     * Starts at 2 to match the toggle being off; the review checks send the number as is, while
     * HandleSos turns it into a boolean.
     */
    private var isCheck = 2 //是否同意。0 同意 2 不同意
    /**
     * Filled from appendData after a successful upload in onActivityResult; CreateFinalization
     * refuses to submit while it is still empty.
     */
    private var AgreementUrl = "" //定稿文件地址

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_auditing)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)//设置渐变图片
        titlebar.setListener(OnTitleBarListener())

        // Only 0 and 2 are ever stored, so any value other than 2 means the toggle is on.
        IsAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                isCheck = 0
            }else{
                isCheck = 2
            }
        }

        // The phrase chips are built before the Type branch, so that Type 5 can hide the finished
        // layout afterwards.
        initQuickComment()

        // Types 1 to 3 share one layout and also start the fetch that fills CheckId. Types 4 to 6
        // fetch nothing, and a Type outside 1 to 6 leaves the layout as inflated.
        if (Type==1){ //1 课题 审核
            cardview1.visibility = View.GONE
            cardview3.visibility = View.GONE
            tv_title.text = "备注"
            projectApplyInfoNowCheckStep()
        }else if (Type==2){ //2 任务书
            cardview1.visibility = View.GONE
            cardview3.visibility = View.GONE
            tv_title.text = "备注"
            ProjectDocumentsNowCheckStep()
        }else if (Type==3){ //3 结题报告
            cardview1.visibility = View.GONE
            cardview3.visibility = View.GONE
            tv_title.text = "备注"
            jectFinalizationNowCheckStep()
        }else if (Type == 4){
            cardview2.visibility = View.GONE
            cardview3.visibility = View.GONE
            tv_title.text = "备注"
            titlebar.centerTextView.text="提交定稿"
        }else if (Type==5){
            cardview1.visibility = View.GONE
            cardview2.visibility = View.GONE
            flowlayouts.visibility = View.GONE
            cardview3.visibility = View.VISIBLE
            leave_reason_text.isEnabled = false
            leave_reason_text.hint = "无需填写评阅"
            titlebar.centerTextView.text="论文评阅"
        }else if (Type==6){
            cardview1.visibility = View.GONE
            cardview3.visibility = View.GONE
            tv_title.text = "处理内容"
            leave_reason_text.hint = "请填写处理内容"
            titlebar.centerTextView.text="处理SOS"
            enterprise_isbase.text="是否处理"
        }

        submit_btn.setOnClickListener {
            submit()//发布
        }

        // Request code 1000 is the only code onActivityResult acts on, and any openable file type
        // is offered.
        chooseAgreementUrl.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1000)
        }

        // The watcher keeps et_fenshu within 1 to 100 while the user types, but CheckScore still
        // has to check for an empty field.
        et_fenshu.addTextChangedListener(textWatcher(et_fenshu))//数字监听
    }


    /**
     * The three callbacks work together: beforeTextChanged remembers the last two-digit value,
     * onTextChanged rolls back to it when a third digit breaks the range, and afterTextChanged
     * clears a zero.
     */
    fun textWatcher(editText: EditText) = object : TextWatcher {
        // Stays empty until a two-digit value from 10 to 99 has been seen, so a rollback before
        // that empties the field.
        private var outStr = "" // 临时存放上一个两位数的值
        // "0" passes the pattern in onTextChanged, so it is removed here instead; for example,
        // typing 0 clears the field and shows the range toast.
        override fun afterTextChanged(s: Editable?) {
            if (!TextUtils.isEmpty(s.toString())) {
                if (s.toString().toInt() <= 0) {
                    et_fenshu.setText("")
                    CommonFunctions.Toast(this@BaseAuditingActivity, "请输入范围在1-100之间的整数")
                    return
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Reads the field before the edit is applied; for example, with "56" shown, outStr
            // becomes "56" before a third digit lands.
            val s = et_fenshu.text.toString()
            if (s.length == 2) {
                val number = Integer.parseInt(s)
                if (number >= 10) {
                    outStr = s
                }
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val str = s.toString()
            if (!TextUtils.isEmpty(str)) {
                // Accepts 0 to 100 with no leading zero: "100", two digits starting with 1 to 9,
                // or a single digit.
                val p = Pattern.compile("^(100|[1-9]\\d|\\d)$")
                val m = p.matcher(str)
                if (m.find()) {
                    return
                } else {
                    if ("" != str) {
                        // Only over-long input is rolled back. "56" followed by 7 gives "567",
                        // which fails, so "56" is restored with the cursor after it. "100" matches
                        // and is kept, while a two-character miss such as "05" stays in the field
                        // and only the toast is shown.
                        if (str.length > 2) {
                            et_fenshu.setText(outStr)
                            et_fenshu.setSelection(2)
                        }
                        CommonFunctions.Toast(this@BaseAuditingActivity, "请输入范围在1-100之间的整数")
                    }
                }
            }
        }
    }


    //获取论文批次明细 当前节点
    private fun ProjectDocumentsNowCheckStep() {
        // Fetches the current check step for the Type 2 record; onNext reads only the first
        // appendData entry, so a successful response must carry at least one step.
        onLoadingData()
        NetworkHelper.getObjectNetworkServer()
                .GetProjectDocumentsNowCheckStep(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseCheckStepBean> {
                    override fun onNext(t: BaseCheckStepBean?) {
                        // A resultType other than 0 leaves CheckId unchanged.
                        if (t!!.resultType == 0) {
                            CheckId = t.appendData[0].id
                        }
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@BaseAuditingActivity, "网络错误！！")
                    }

                    // An RxJava 1 stream ends with either onCompleted or onError, so the dialog is
                    // dismissed on both paths.
                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }

    //发布
    private fun submit() {
        // The dispatch values match the Type branches in onCreate, and an unknown Type makes the
        // button do nothing.
        when (Type) {
            1 -> projectApplyCheck()
            2 -> ProjectDocumentsCheck()
            3 -> ProjectFinalizationCheck()
            4 -> CreateFinalization()
            5 -> CheckScore()
            6 -> HandleSos()
            else -> run {
            }
        }
    }

    //判断是否处理
    private fun HandleSos() {
        onLoadingData()
        // For example, ID 42 and TimeStamp 123 give the string "info.42GJSOS123", and the same
        // TimeStamp is sent alongside the token.
        val TimeStamp = System.currentTimeMillis()
        //token: 由"info." + SOS表id + “GJSOS” + TimeStamp 拼接加密后截取中间16位
        val s = "info." + ID + "GJSOS" + TimeStamp
        val token = MD5Unit.MD5(s).substring(8,24)
        // isCheck != 2 sends true when the toggle is on, and the text is sent even when it is
        // empty.
        NetworkHelper.getObjectNetworkServer()
                .HandleSos(loginResult.appendData.id,leave_reason_text.text.toString(),isCheck!=2,ID,TimeStamp,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean>{
                    override fun onNext(t: PostResultBean?) {
                        CommonFunctions.Toast(this@BaseAuditingActivity, t!!.message)
                        // On resultType 0 the screen closes; otherwise only the server message is
                        // shown, and the user can edit and send again.
                        if (t.resultType==0) finish()
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@BaseAuditingActivity, "网络错误！！")
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }

                })
    }

    //论文评阅打分
    private fun CheckScore() {
        if (TextUtils.isEmpty(et_fenshu.text)) {
            CommonFunctions.Toast(this@BaseAuditingActivity, "请输入范围在1-100之间的整数")
            return
        }
        onLoadingData()
        // The token is seeded by the user id rather than ID: user 7 with TimeStamp 123 hashes
        // "7GJProjectFinalization123".
        val TimeStamp = System.currentTimeMillis()
        //token: 由用户Id + ”GJProjectFinalization” + TimeStamp 拼接加密后截取中间16位
        val token = loginResult.appendData.id.toString() + "GJProjectFinalization" + TimeStamp
        NetworkHelper.getObjectNetworkServer()
                .CheckScore(loginResult.appendData.id,ID,et_fenshu.text.toString().toDouble(),TimeStamp,MD5Unit.MD5(token).substring(8,24))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean>{
                    override fun onNext(t: PostResultBean?) {
                        CommonFunctions.Toast(this@BaseAuditingActivity, t!!.message)
                        if (t.resultType==0) finish()
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@BaseAuditingActivity, "网络错误！！")
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }

    //创建定稿
    private fun CreateFinalization() {
        // AgreementUrl comes only from a finished upload, so this check blocks submitting before a
        // file has been picked and uploaded.
        if (AgreementUrl.length==0){
            CommonFunctions.Toast(this@BaseAuditingActivity, "请上传定稿文件！！！")
            return
        }
        onLoadingData()
        // The token uses the same user-id seed as CheckScore, while batchID comes from the cache.
        val TimeStamp = System.currentTimeMillis()
        //token: 由用户Id + ”GJProjectFinalization” + TimeStamp 拼接加密后截取中间16位
        val token = loginResult.appendData.id.toString() + "GJProjectFinalization" + TimeStamp
        NetworkHelper.getObjectNetworkServer()
                .CreateFinalization(loginResult.appendData.id,batchID,AgreementUrl,leave_reason_text.text.toString(),TimeStamp,MD5Unit.MD5(token).substring(8,24))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean>{
                    override fun onNext(t: PostResultBean?) {
                        CommonFunctions.Toast(this@BaseAuditingActivity, t!!.message)
                        if (t.resultType==0) finish()
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@BaseAuditingActivity, "网络错误！！")
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }


    //结题报告 审核
    private fun ProjectFinalizationCheck() {
        onLoadingData()
        // The token is seeded by the record ID: ID 42 with TimeStamp 123 hashes
        // "42GJProjectDocuments123", and only characters 8 to 23 of the digest are sent.
        val TimeStamp = System.currentTimeMillis()
        //token: 由ID + ”GJProjectDocuments” + TimeStamp 拼接加密后截取中间16位
        val token = ID.toString() + "GJProjectDocuments" + TimeStamp
        // Sends the CheckId filled by jectFinalizationNowCheckStep and isCheck as 0 or 2, together
        // with the remarks text.
        NetworkHelper.getObjectNetworkServer()
                .ProjectFinalizationCheck(ID, loginResult.appendData.id, CheckId, isCheck, leave_reason_text.text.toString(), TimeStamp, MD5Unit.MD5(token).substring(8, 24))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean> {
                    override fun onNext(t: PostResultBean?) {
                        CommonFunctions.Toast(this@BaseAuditingActivity, t!!.message)
                        if (t.resultType == 0) finish()
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@BaseAuditingActivity, "网络错误！！")
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }


    //结题报告 当前节点
    private fun jectFinalizationNowCheckStep() {
        // Follows the same flow as ProjectDocumentsNowCheckStep but for Type 3, filling the
        // CheckId used by ProjectFinalizationCheck.
        onLoadingData()
        NetworkHelper.getObjectNetworkServer()
                .GetProjectFinalizationNowCheckStep(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseCheckStepBean> {
                    override fun onNext(t: BaseCheckStepBean?) {
                        if (t!!.resultType == 0) {
                            CheckId = t.appendData[0].id
                        }
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@BaseAuditingActivity, "网络错误！！")
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }

    /**
     * Handles the Type 2 submit with the same parameters and token seed as
     * ProjectFinalizationCheck; only the endpoint differs.
     */
    private fun ProjectDocumentsCheck() {
        onLoadingData()
        val TimeStamp = System.currentTimeMillis()
        //token: 由ID + ”GJProjectDocuments” + TimeStamp 拼接加密后截取中间16位
        val token = ID.toString() + "GJProjectDocuments" + TimeStamp
        NetworkHelper.getObjectNetworkServer()
                .ProjectDocumentsCheck(ID, loginResult.appendData.id, CheckId, isCheck, leave_reason_text.text.toString(), TimeStamp, MD5Unit.MD5(token).substring(8, 24))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean> {
                    override fun onNext(t: PostResultBean?) {
                        CommonFunctions.Toast(this@BaseAuditingActivity, t!!.message)
                        if (t.resultType == 0) finish()
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@BaseAuditingActivity, "网络错误！！")
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }

    /**
     * Handles the Type 1 submit, using the CheckId filled by projectApplyInfoNowCheckStep.
     */
    private fun projectApplyCheck() {
        onLoadingData()
        val TimeStamp = System.currentTimeMillis()
        //token: 由课题id + ”GJProjectApply” + TimeStamp 拼接加密后截取中间16位
        val token = ID.toString() + "GJProjectApply" + TimeStamp
        NetworkHelper.getObjectNetworkServer()
                .ProjectApplyCheck(ID, loginResult.appendData.id, CheckId, isCheck, leave_reason_text.text.toString(), TimeStamp, MD5Unit.MD5(token).substring(8, 24))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean> {
                    override fun onNext(t: PostResultBean?) {
                        CommonFunctions.Toast(this@BaseAuditingActivity, t!!.message)
                        if (t.resultType == 0) finish()
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@BaseAuditingActivity, "网络错误！！")
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }

                })
    }

    //课题申报 当前节点
    private fun projectApplyInfoNowCheckStep() {
        // Follows the same pattern as the other now-check-step fetches, for Type 1, filling
        // CheckId for projectApplyCheck.
        onLoadingData()
        NetworkHelper.getObjectNetworkServer()
                .GetProjectApplyInfoNowCheckStep(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseCheckStepBean> {
                    override fun onNext(t: BaseCheckStepBean?) {
                        if (t!!.resultType == 0) {
                            CheckId = t.appendData[0].id
                        }
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@BaseAuditingActivity, "网络错误！！")
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }

    /**
     * Only the left button and the left text react, and both act like the system back key.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON,
                CommonTitleBar.ACTION_LEFT_TEXT -> onBackPressed()
            }
        }
    }

    private fun onLoadingData() {
        // A new dialog is built on every call and replaces the stored one; touches outside do not
        // close it, so it stays until the request ends.
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Passes the window to the title bar library's keyboard helper once the window exists.
        KeyboardConflictCompat.assistWindow(window)
    }

    // 常用短语，点击后追加到输入框
    private fun initQuickComment() {
        val comments = arrayOf(
                "已收阅，再接再厉！",
                "在截止日期前提交。",
                "请认真修改后提交。",
                "请电话联系我详谈。",
                "这个任务完成了。不错，继续努力！"
        )
        // All phrase views go into one FlowLayout, which is then added to flowlayouts.
        val commentsLayout = FlowLayout(this@BaseAuditingActivity)
        for (comment in comments) {
            val tv = TextView(this@BaseAuditingActivity)
            // -2 is WRAP_CONTENT for both width and height, so each phrase chip fits its text.
            val params = RelativeLayout.LayoutParams(-2, -2)
            params.setMargins(
                    CommonFunctions.dip2px(this@BaseAuditingActivity, 2f),
                    CommonFunctions.dip2px(this@BaseAuditingActivity, 2f),
                    CommonFunctions.dip2px(this@BaseAuditingActivity, 2f),
                    CommonFunctions.dip2px(this@BaseAuditingActivity, 2f))
            tv.layoutParams = params
            val padding = CommonFunctions.dip2px(this@BaseAuditingActivity, 5f)
            tv.setPadding(padding, padding, padding, padding)
            tv.text = comment
            tv.textSize = 10f
            tv.setLineSpacing(1.1f, 1.1f)
            tv.textColor = 0xFF989898.toInt()
            tv.background = resources.getDrawable(R.drawable.shape_tv_blue)
            // append adds to the end of the field, so tapping two phrases keeps both after any
            // typed text, with no separator.
            tv.setOnClickListener {
                val charSequence = (it as TextView).text
                leave_reason_text.append(charSequence)
            }

            commentsLayout.addView(tv)
        }

        flowlayouts.addView(commentsLayout)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks and other request codes do nothing.
        if (resultCode == Activity.RESULT_OK) {
            var projectType = ""
            // Only Type 4 names a module; for every other type projectType stays as initialised
            // and is sent and hashed as is.
            if (Type == 4) projectType = "ProjectFinalization"
            if (requestCode == 1000) {
                val fileUri = data?.data
                if (fileUri != null) {
                    // ConvertUriToFilePath turns the content Uri into a file path, and the file is
                    // sent as the "file" part under its own name.
                    val file = File(ConvertUriToFilePath.getPathFromURI(this@BaseAuditingActivity, fileUri))
                    val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                    //将请求体加入到form表单中
                    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                    // ProjectId carries the user id, and projectId carries the module name from
                    // projectType.
                    val ProjectId = RequestBody.create(MediaType.parse("multipart/form-data"), loginResult.appendData.id.toString())
                    val projectId = RequestBody.create(MediaType.parse("multipart/form-data"), projectType)
                    val timeStamp = System.currentTimeMillis()
                    Log.e("timeStamp", timeStamp.toString())
                    val TimeStamp = RequestBody.create(MediaType.parse("multipart/form-data"), timeStamp.toString())
                    //token: 由用户ID + TimeStamp + ”UpFile” + 模块名 拼接加密后截取中间16位
                    val str = loginResult.appendData.id.toString() + timeStamp.toString() + "UpFile" + projectType
                    // The order differs from the submit tokens: user 7, timestamp 123 and Type 4
                    // give "7123UpFileProjectFinalization".
                    val token = MD5Unit.MD5(str).substring(8, 24)
                    val Token = RequestBody.create(MediaType.parse("multipart/form-data"), token)

                    // This upload dialog is separate from loadingDialog and is closed only by this
                    // request's own callbacks.
                    val dia = android.app.AlertDialog.Builder(this@BaseAuditingActivity)
                            .setView(LoadingView(this@BaseAuditingActivity, "文件上传中，请稍后...").Build())
                            .show()
                    // Type 4 uploads through UploadFinalization, and every other type uses
                    // UploadMyPrincipalTaskFile, with the same form parts and the same result
                    // handling.
                    if (Type == 4) {
                        NetworkHelper.getObjectNetworkServer()
                                .UploadFinalization(ProjectId, body, projectId, TimeStamp, Token)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<MyPrincipalTaskFileResult> {
                                    override fun onNext(t: MyPrincipalTaskFileResult?) {
                                        tv_AgreementUrl.text = t!!.message
                                        // The returned appendData becomes AgreementUrl, which
                                        // CreateFinalization later submits; a new upload replaces
                                        // it.
                                        AgreementUrl= t.appendData
                                    }

                                    override fun onError(e: Throwable) {
                                        dia.dismiss()
                                        e.printStackTrace()
                                        CommonFunctions.Toast(this@BaseAuditingActivity, "上传附件失败")
                                    }

                                    override fun onCompleted() {
                                        dia.dismiss()
                                    }
                                })
                    } else {
                        NetworkHelper.getObjectNetworkServer()
                                .UploadMyPrincipalTaskFile(ProjectId, body, projectId, TimeStamp, Token)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<MyPrincipalTaskFileResult> {
                                    override fun onNext(t: MyPrincipalTaskFileResult?) {
                                        tv_AgreementUrl.text = t!!.message
                                        // Matches the Type 4 branch, so AgreementUrl is set here
                                        // too, though only CreateFinalization reads it.
                                        AgreementUrl= t.appendData
                                    }

                                    override fun onError(e: Throwable) {
                                        dia.dismiss()
                                        e.printStackTrace()
                                        CommonFunctions.Toast(this@BaseAuditingActivity, "上传附件失败")
                                    }

                                    override fun onCompleted() {
                                        dia.dismiss()
                                    }
                                })
                    }
                }
            }
        }
    }
}

/*
 * Shows one project opening report and lets the user create, edit, submit or view it. onCreate
 * shows a loading dialog, asks the server which cards to show through initView, and reads the "id"
 * extra. onResume then picks a path: with no id, isADDProposal checks whether a new report is
 * allowed and chains into initData, which fills the form from the user's first listed document;
 * with an id, the eight inputs are locked and loadData2 loads that report. The buttons call submit
 * when ID is 0 and modify otherwise, and both reload through initData on success. ID,
 * ProjectApplyID, errorStr, URL and loadingDialog carry state between these callbacks, and every
 * request is added to subscriptions, which onDestroy cancels.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproposaldetail

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity
import com.norvaria.by.andy.guojin.application.funcs.checkproposallist.model.ProjectDocumentsBean
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model.IsAddProposalBean
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model.MyProjectDoumentBean
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model.ProjectDocumentsConfigBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_my_proposal_detail.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * All network callbacks run on the main thread through observeOn, so they can change views and
 * fields directly.
 */
class MyProposalDetailActivity : AppCompatActivity() {
    /**
     * Read lazily from the Reservoir cache under "USER_INFO" the first time a request needs the
     * user id or name.
     */
    val loginResult: LoginResult by lazy { Reservoir.get<LoginResult> ("USER_INFO", object:TypeToken<LoginResult>() {}.type) }
    /**
     * Read lazily from the Reservoir cache under "BATCH_ID"; the first read happens in initView
     * during onCreate.
     */
    val batchID: Int by lazy { Reservoir.get<Int> ("BATCH_ID", object:TypeToken<Int>() {}.type) }

    /**
     * 0 means no report exists yet, which sends both buttons to submit; initData overwrites it
     * with the loaded row's id, so after a successful create the next press goes to modify
     * instead.
     */
    var ID: Int = 0   //开题报告ID
    /**
     * Filled from the IsAllowAddProjectDocument reply. It stays 0 when adding is not allowed, and
     * initData relies on that 0 to close the screen when the list is also empty.
     */
    var ProjectApplyID: Int = 0 //提案id
    /**
     * Each onLoadingData call replaces this reference, so the dismiss calls in the callbacks only
     * reach the most recently shown dialog.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Set only when the permission check returns resultType 64; while it is non-empty, a failed
     * initData shows a dialog that finishes the screen instead of a toast.
     */
    var errorStr: String = ""
    /**
     * Full document address, built as MainConfig.BASE_URL plus the row's tempUrl by initData or
     * loadData2; left empty when tempUrl is null or empty.
     */
    var URL =""
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before the synthetic view properties such as titlebar are
        // touched.
        setContentView(R.layout.activity_my_proposal_detail)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.centerTextView.text = "开题详情"
        titlebar.setListener(OnTitleBarListener())
        // initView never dismisses this dialog; on the normal path it is closed later, when
        // initData or loadData2 completes.
        onLoadingData()
        initView()

        // initView's request is only subscribed at this point, so its callback runs later on the
        // main thread and cannot see an ID that has not been read yet.
        ID = intent.getIntExtra("id", 0)

        // Both buttons send the same eight field values and differ only in the isSubmit flag: true
        // here, false for save_btn.
        agree_btn.setOnClickListener {
             if(ID == 0) submit(true) else modify(true)
        }
        save_btn.setOnClickListener {
            if(ID==0) submit(false) else modify(false)
        }
        auditing_btn.setOnClickListener { auditing() }
        view_word_btn.setOnClickListener {
            // URL is empty until a load callback has set it, so a tap before loading finishes only
            // shows the toast.
            if(URL.isNotEmpty()){
                startActivity<ViewRptActivity>("mFileUrl" to URL)
            } else {
                CommonFunctions.Toast(this, "wrod文档地址有误！")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the intent extra again rather than ID, so the branch stays the same on every
        // resume even after initData has replaced ID.
        if(intent.getIntExtra("id", 0) == 0){
            isADDProposal()
        }else{
            // An existing report opened by id is shown read-only; loadData2 fills these inputs but
            // never enables them again.
            Field1_value.isEnabled = false
            Field2_value.isEnabled = false
            Field3_value.isEnabled = false
            Field4_value.isEnabled = false
            Field5_value.isEnabled = false
            Field6_value.isEnabled = false
            Field7_value.isEnabled = false
            Field8_value.isEnabled = false
            loadData2()
        }
    }

    /**
     * Passes type 2 and the current report ID to the audit screen.
     */
    private fun auditing(){
        this.startActivity<BaseAuditingActivity>("type" to 2, "id" to ID)
    }

    /**
     * Creates a new report under ProjectApplyID, titled with the user name followed by a fixed
     * suffix. The isSubmit flag is passed through unchanged.
     */
    private fun submit(isSubmit: Boolean){
        onLoadingData()
        val timeTemp = System.currentTimeMillis()
        val token =
                MD5Unit.MD5("${loginResult.appendData.id}GJProjectDocuments${timeTemp}").substring(8,24)
        subscriptions.add(NetworkHelper.getObjectNetworkServer().CreateProjectDocument(
                loginResult.appendData.id,
                batchID,
                ProjectApplyID,
                "${loginResult.appendData.userName}开题报告",
                Field1_value.text.toString(),
                Field2_value.text.toString(),
                Field3_value.text.toString(),
                Field4_value.text.toString(),
                Field5_value.text.toString(),
                Field6_value.text.toString(),
                Field7_value.text.toString(),
                Field8_value.text.toString(),
                isSubmit,
                timeTemp,
                token
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean> {
                    override fun onError(e: Throwable?) {
                        // Under Rx, onCompleted is not called after onError, so the dialog has to
                        // be dismissed here as well.
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@MyProposalDetailActivity, "发起网络求情失败")
                    }

                    override fun onNext(t: PostResultBean?) {
                        // A null item throws here. On resultType 0, initData reloads the list,
                        // which sets ID and the button states; the server message is shown as a
                        // toast whatever the result.
                        if(t!!.resultType == 0){
                            initData()
                        }
                        CommonFunctions.Toast(this@MyProposalDetailActivity, t.message)
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                }))
    }

    /**
     * Same request as submit, but through ModifyProjectDocument and with the existing report ID
     * sent first.
     */
    private fun modify(isSubmit: Boolean){
        onLoadingData()
        val timeTemp = System.currentTimeMillis()
        val token =
                MD5Unit.MD5("${loginResult.appendData.id}GJProjectDocuments${timeTemp}").substring(8,24)
        subscriptions.add(NetworkHelper.getObjectNetworkServer().ModifyProjectDocument(
                ID,
                loginResult.appendData.id,
                batchID,
                ProjectApplyID,
                "${loginResult.appendData.userName}开题报告",
                Field1_value.text.toString(),
                Field2_value.text.toString(),
                Field3_value.text.toString(),
                Field4_value.text.toString(),
                Field5_value.text.toString(),
                Field6_value.text.toString(),
                Field7_value.text.toString(),
                Field8_value.text.toString(),
                isSubmit,
                timeTemp,
                token
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@MyProposalDetailActivity, "发起网络求情失败")
                    }

                    override fun onNext(t: PostResultBean?) {
                        if(t!!.resultType == 0){
                            initData()
                        }
                        CommonFunctions.Toast(this@MyProposalDetailActivity, t.message)
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                }))
    }

    /**
     * Requests the user's documents for this batch, passing 20 and 1, and only ever uses the first
     * row returned.
     */
    internal fun initData(){
        subscriptions.add(NetworkHelper.getObjectNetworkServer().GetMyProjectDoumentList(
                loginResult.appendData.id,
                batchID,
                20,
                1
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyProjectDoumentBean> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@MyProposalDetailActivity, "发起网络求情失败")
                    }

                    override fun onNext(t: MyProjectDoumentBean?) {
                        if(t!!.resultType == 0){
                            // For an empty list, the screen closes through a dialog only when
                            // ProjectApplyID is 0. Otherwise it returns and leaves a blank form,
                            // ready for a first submit.
                            if (t.appendData.rows.size == 0) {
                                if(ProjectApplyID==0){
                                    android.app.AlertDialog.Builder(this@MyProposalDetailActivity)
                                            .setMessage("暂时无法添加开题报告！！！")
                                            .setPositiveButton("确定") { _, _ -> finish() }
                                            .create().show()
                                }
                                return
                            }

                            val row = t.appendData.rows[0]
                            // From here on, both buttons call modify with this id.
                            ID = row.id

                            // Fill each "<field>_value" input from the same-named field of the row
                            val fields = row::class.java.declaredFields

                            var textview: EditText? = null
                            if (fields != null) {
                                for (i in fields) {
                                    // Reflection pairs each declared field of the row with the
                                    // view whose id is the field name plus "_value"; fields with
                                    // no such view come back null and are skipped.
                                    textview = findViewById<EditText>(resources.getIdentifier(i.name + "_value", "id", applicationContext.packageName))

                                    if (textview != null) {
                                        i.isAccessible = true
                                        // Null or empty values leave the input untouched and
                                        // editable; for example, a row with checkState 1 and an
                                        // empty value leaves that input enabled.
                                        if (i.get(row) != null && i.get(row) != "") {

                                            textview!!.setText(i.get(row).toString())

                                            // checkState 0 or 1 locks every input that received a
                                            // value.
                                            if(row.checkState == 1||row.checkState == 0){
                                                textview!!.isEnabled  = false
                                            }
                                        }
                                    }
                                }
                            }

                            tv_title.text = row!!.projectName
                            tv_title2.text = row!!.projectSubName
                            URL = if (row!!.tempUrl != null && row!!.tempUrl.isNotEmpty()) MainConfig.BASE_URL + row!!.tempUrl else ""

                            if (row!!.team){
                                cardview2.visibility = View.VISIBLE
                            }

                            // checkState 2 shows only agree_btn, relabelled as a modify action; -1
                            // shows both agree_btn and save_btn; 1 shows only the document viewer
                            // button; any other value leaves the bar as it was.
                            if (row!!.checkState == 2 || row!!.checkState == -1){
                                bottom_navigation_bar.visibility = View.VISIBLE
                                if (row!!.checkState == 2){
                                    agree_btn.text = "修改开题"
                                    agree_btn.visibility = View.VISIBLE

                                }else{
                                    agree_btn.visibility = View.VISIBLE
                                    save_btn.visibility = View.VISIBLE

                                }
                            }else if(row!!.checkState == 1){
                                bottom_navigation_bar.visibility = View.VISIBLE
                                view_word_btn.visibility = View.VISIBLE
                            }

                        }else{
                            // errorStr comes from the resultType 64 reply in isADDProposal, so the
                            // server's refusal reason is shown as a blocking dialog that closes
                            // the screen.
                            if(errorStr.isNotEmpty()){
                                android.app.AlertDialog.Builder(this@MyProposalDetailActivity)
                                        .setMessage("${errorStr}！！！")
                                        .setPositiveButton("确定") { _, _ -> finish() }
                                        .create().show()
                                return
                            }
                            CommonFunctions.Toast(this@MyProposalDetailActivity, t.message)
                        }
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                }))
    }

    // 判断是否能添加开题
    internal fun isADDProposal(){
        // On a network error the user must choose retry, which calls this method again, or cancel,
        // which finishes the screen; setCancelable(false) blocks dismissing the dialog any other
        // way.
        subscriptions.add(NetworkHelper.getObjectNetworkServer().IsAllowAddProjectDocument(
                loginResult.appendData.id,
                batchID
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<IsAddProposalBean> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        AlertDialog.Builder(this@MyProposalDetailActivity)
                                .setTitle("提示")
                                .setMessage("网络请求失败！！，请重试")
                                .setPositiveButton("重试",{ _, _->
                                    isADDProposal()
                                })
                                .setNegativeButton("取消", { _, _->
                                    this@MyProposalDetailActivity.finish()
                                })
                                .setCancelable(false)
                                .create().show()
                    }

                    override fun onNext(t: IsAddProposalBean?) {
                        if(t!!.resultType == 0){
                            // appendData is the id that submit later sends as ProjectApplyID.
                            ProjectApplyID = t.appendData
                            cardview1.visibility = View.GONE
                            agree_btn.visibility = View.VISIBLE
                            save_btn.visibility = View.VISIBLE
                            bottom_navigation_bar.visibility = View.VISIBLE
                        }else if(t.resultType == 64) {
                            bottom_navigation_bar.visibility = View.GONE
                            errorStr = t.message!!
                        }

                        // initData runs after every reply, allowed or not, so an existing report
                        // replaces the blank form and a refusal can be shown.
                        initData()

                    }

                    // Left empty because the loading dialog is dismissed when the initData request
                    // this callback starts completes.
                    override fun onCompleted() {
                    }
                }))
    }

    private fun onLoadingData() {
        // Always builds a new dialog, because this runs at onCreate and again at the start of each
        // submit or modify.
        loadingDialog = AlertDialog.Builder(this).setView(
                LoadingView(this, "数据加载中，请稍后...").Build()).create()
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    private fun initView(){
        // Loads this batch's form configuration; its fields decide which input cards appear and
        // what their titles read.
        subscriptions.add(NetworkHelper.getObjectNetworkServer().GetProjectDocumentsConfig(
                batchID
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectDocumentsConfigBean> {
                    override fun onError(e: Throwable?) {
                        // The loading dialog is left open here; it is closed by the request that
                        // onResume starts.
                        CommonFunctions.Toast(this@MyProposalDetailActivity, "发起网络求情失败")
                    }

                    override fun onNext(t: ProjectDocumentsConfigBean?) {
                        if(t!!.resultType == 0){
                            val row = t.appendData

                            // Show each configured "<field>_view" card and put the config value into its "<field>_text" title
                            val fields = row::class.java.declaredFields

                            var textview: TextView? = null
                            var cardview: CardView? = null
                            var resId: Int = 0
                            if (fields != null) {
                                for (i in fields) {
                                    // For a config field named X, the card "X_view" is shown and
                                    // "X_text" gets the configured value; cards whose field is
                                    // null or empty stay in their layout state.
                                    resId = resources.getIdentifier(i.name + "_view", "id", applicationContext.packageName)

                                    cardview = findViewById<CardView>(resId)

                                    if (cardview != null) {
                                        i.isAccessible = true
                                        if (i.get(row) != null && i.get(row) != "") {
                                            cardview.visibility = View.VISIBLE

                                            textview = findViewById<TextView>(resources.getIdentifier(i.name + "_text", "id", applicationContext.packageName))
                                            textview.text = i.get(row).toString()
                                        }
                                    }
                                }
                            }
                        }else{
                            CommonFunctions.Toast(this@MyProposalDetailActivity, t.message)
                        }
                    }

                    override fun onCompleted() {
                    }
                }))
    }

    override fun onDestroy() {
        // Cancels every pending request so no callback touches views after the activity is
        // destroyed; subscriptions added to a CompositeSubscription after this are cancelled at
        // once.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs once the window exists, because assistWindow is given this activity's window.
        KeyboardConflictCompat.assistWindow(window)
    }

    /**
     * Loads one report by ID and reads rows[0] without checking the list size, so an empty row
     * list throws inside onNext.
     */
    private fun loadData2(){
        subscriptions.add(NetworkHelper.getObjectNetworkServer().GetProjectDocumentsByID(
                ID
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectDocumentsBean> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@MyProposalDetailActivity, "发起网络求情失败")
                    }

                    override fun onNext(t: ProjectDocumentsBean?) {
                        if(t!!.resultType == 0){
                            tv_title.text = t.appendData.rows[0].projectName
                            tv_title2.text = t.appendData.rows[0].projectSubName

                            URL = if (t.appendData.rows[0].tempUrl !=null && t.appendData.rows[0].tempUrl.isNotEmpty()) MainConfig.BASE_URL + t.appendData.rows[0].tempUrl else ""

                            if (t.appendData.rows[0].team){
                                cardview2.visibility = View.VISIBLE
                            }
                            // Values are set straight into the eight inputs, which onResume has
                            // already disabled, unlike the reflection-based filling in initData.
                            Field1_value.setText(t.appendData.rows[0].field1)
                            Field2_value.setText(t.appendData.rows[0].field2)
                            Field3_value.setText(t.appendData.rows[0].field3)
                            Field4_value.setText(t.appendData.rows[0].field4)
                            Field5_value.setText(t.appendData.rows[0].field5)
                            Field6_value.setText(t.appendData.rows[0].field6)
                            Field7_value.setText(t.appendData.rows[0].field7)
                            Field8_value.setText(t.appendData.rows[0].field8)

                            // checkState 0 offers the audit screen, and 1 offers the document
                            // viewer in its place.
                            if (t.appendData.rows[0].checkState == 0){
                                bottom_navigation_bar.visibility = View.VISIBLE
                                auditing_btn.visibility = View.VISIBLE
                            }else if(t.appendData.rows[0].checkState == 1){
                                bottom_navigation_bar.visibility = View.VISIBLE
                                auditing_btn.visibility = View.GONE
                                view_word_btn.visibility = View.VISIBLE
                            }
                        }else{
                            CommonFunctions.Toast(this@MyProposalDetailActivity, t.message)
                        }
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                }))
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Title bar actions 1 and 2 both act as back; all other actions are ignored.
            if (action == 2
                    || action == 1
                    ) {
                this@MyProposalDetailActivity.onBackPressed()
            }
        }
    }
}

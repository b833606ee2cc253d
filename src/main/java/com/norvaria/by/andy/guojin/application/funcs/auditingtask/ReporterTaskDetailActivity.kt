/*
 * Shows one task's details to the person reviewing it and lets them send a verdict with a score.
 * onCreate shows the loading dialog and calls loadData, which starts two independent requests. One
 * fills the page's TextViews from the task detail by matching bean field names to view ids. The
 * other fills the record list. submit_btn builds a dialog with quick-reply phrases, a score field
 * that recomputes the overdue deduction, and an attachment picker whose result is uploaded in
 * onActivityResult. Its positive button sends CheckTask. The score watcher needs
 * myTaskDetailResult, set by the detail request, and onActivityResult writes into uploadView, set
 * by submit_btn.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.CheckTaskResult
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetMyOverCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetRecordListByDetailIDResult
import com.norvaria.by.andy.guojin.application.funcs.mytask.adapter.TaskNotesListAdapter
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.MyPrincipalTaskFileResult
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.MyTaskDetailResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.ConvertUriToFilePath
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.FlowLayout
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_reporter_task_detail.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class ReporterTaskDetailActivity : BaseAppCompatActivity() {
    /**
     * Created in setRecyclerView during onCreate, so it is non-null by the time the record-list
     * request delivers rows.
     */
    private var adapter: TaskNotesListAdapter? = null
    /**
     * Holds every request started here so onDestroy can unsubscribe them all at once.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * A single reference that onLoadingData overwrites each time. Both loadData requests dismiss
     * the same dialog, so it closes when the first of the two ends.
     */
    internal var loadingDialog: AlertDialog? = null
    /**
     * Stays null until the detail request's onNext runs; the score watcher does nothing while it
     * is null.
     */
    internal var myTaskDetailResult: MyTaskDetailResult?=null
    /**
     * Read from the "item" extra on first use; the !! and the cast throw if the extra is missing
     * or of another type. Its id keys every request made here.
     */
    internal val item: GetMyOverCheckListResult.AppendDataBean.RowsBean by lazy {
        intent.extras!!.get("item") as GetMyOverCheckListResult.AppendDataBean.RowsBean
    }
    /**
     * Read once from the Reservoir cache under "USER_INFO"; its appendData.id is the user id sent
     * with CheckTask and with file uploads.
     */
    val loginResult: LoginResult by lazy {
        val mresult =  Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {

        }.type)
        mresult
    }
    /**
     * Inflated by hand and given to setContentView, so the synthetic view properties used below
     * resolve inside this layout.
     */
    private val rootView: View by lazy {
        View.inflate(this@ReporterTaskDetailActivity, R.layout.activity_reporter_task_detail, null)
    }

    /**
     * setContentView must come before any synthetic view access. onLoadingData must run before
     * loadData because the request callbacks dismiss loadingDialog with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this@ReporterTaskDetailActivity).showGoBackBtn()
        setContentView(rootView)
        initView()
        setRecyclerView()
        onLoadingData()
        loadData()

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        fab01Add.setOnClickListener {
            fab01Add()
        }
        submit_btn.setOnClickListener {
            submit_btn()
        }
    }

    private fun initView() {}

    /**
     * The empty view stays visible whenever the adapter holds no rows, including when the record
     * request returns an empty list, since that case never calls setNewData.
     */
    fun setRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = TaskNotesListAdapter(R.layout.view_task_record_item2)
        adapter!!.emptyView = View.inflate(this, R.layout.view_null_data, null)
        recyclerView.adapter = adapter
    }

    /**
     * 记录
     */
    fun fab01Add(){
        // Opens the record list for this task, passing item.id under the "id" key.
        startActivity<RecordListByDetailIDActivity>("id" to item.id)
    }
    /**
     * Touches outside the dialog do not close it, but the back key is not disabled. Called from
     * onCreate and from the submit dialog's positive button.
     */
    internal fun onLoadingData() {
        val builder = AlertDialog.Builder(this).setView(LoadingView(this, "数据加载中，请稍后...").Build())
        loadingDialog = builder.create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * Both requests run on the io scheduler and deliver on the main thread, so their callbacks may
     * touch views directly.
     */
    private fun loadData() {
        subscriptions.add(NetworkHelper.getObjectNetworkServer().MyPrincipalTaskDetail(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :rx.Observer<MyTaskDetailResult>{
                    // The result is stored before resultType is checked, so the score watcher sees
                    // it even when the server reports a failure.
                    override fun onNext(t: MyTaskDetailResult?) {
                        myTaskDetailResult = t
                        // Only resultType 0 fills the page; any other value leaves the views as
                        // the layout defines them.
                        if(t!!.resultType==0){
                            val appendData = t.appendData[0]
                            // Reflection binding: each declared field name of the first appendData
                            // element is looked up as a view id, and a field whose name has no
                            // TextView in this layout is skipped. Renaming a bean field or a view
                            // id therefore silently breaks the binding.
                            val fields = appendData.javaClass.declaredFields
                            if(fields!=null){
                                for (element in fields) {
                                    var declaredField = resources.getIdentifier(element.name, "id", applicationContext.packageName)

                                    val findViewById = findViewById<TextView>(declaredField)
                                    if(findViewById!=null){
                                        // Fields are usually private, so access must be opened
                                        // before element.get can read them.
                                        element.isAccessible = true
                                        // A null field value clears the TextView to an empty
                                        // string.
                                        findViewById.text = if(element.get(appendData)!=null) {

                                            // A value containing "/Date(" is treated as a
                                            // serialized date and passed through findTimeStamp and
                                            // TimeStamp2Date. OverduePoints and MaxPoints get a
                                            // "%" suffix, and TaskType is mapped through
                                            // getTariffType2, for example "2" becomes "试卷考试". Name
                                            // checks are exact and case-sensitive.
                                            if (element.get(appendData).toString().indexOf("/Date(") != -1) {
                                                (CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(element.get(appendData).toString())))
                                            } else if (element.name == "OverduePoints") {
                                                (element.get(appendData).toString() + "%")
                                            } else if (element.name == "MaxPoints") {
                                                (element.get(appendData).toString() + "%")
                                            } else if (element.name == "TaskType") {
                                                (getTariffType2(element.get(appendData).toString().toInt()))
                                            } else {

                                                element.get(appendData).toString()
                                            }
                                        }else{
                                            ""
                                        }
                                    }

                                }
                            }

                            // State 1 or 5 hides the bottom bar; every other state leaves it as
                            // laid out.
                            if(appendData.state == 1 || appendData.state == 5){
                                bottom_navigation_bar.visibility = View.GONE
                            }
                            // The click handler is attached only for a non-null, non-empty path.
                            // The URL drops the last character of BASE_URL before appending the
                            // path, so base "H/" and path "/up/a.pdf" give "H/up/a.pdf".
                            if(appendData.attachment!=null&&appendData.attachment!=""){
                                Attachment_View.setOnClickListener {
                                    val url = MainConfig.BASE_URL.substring(0, MainConfig.BASE_URL.length - 1) + appendData.attachment
                                    Log.e("URL",url)
                                    val tipInfo = PermissionsUtil.TipInfo(
                                            "注意:",  // Dialog title
                                            "查看文件需要访问你的文件目录，并下载文件",  // Dialog message
                                            "取消",  // left button text
                                            "打开设置" // right button text
                                    )
                                    // ViewRptActivity opens only after the listed permissions are
                                    // granted, receiving the URL under "mFileUrl"; a refusal only
                                    // shows a toast.
                                    PermissionsUtil.requestPermission(this@ReporterTaskDetailActivity, object : PermissionListener {

                                        override fun permissionGranted(permissions: Array<String>) {
                                            startActivity<ViewRptActivity>("mFileUrl" to url)
                                        }

                                        override fun permissionDenied(permissions: Array<String>) {
                                            //permission denied
                                            CommonFunctions.Toast(this@ReporterTaskDetailActivity, "您拒绝了我们访问文件目录的权限")
                                        }
                                    }, arrayOf( Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), true, tipInfo)

                                }
                            }
                            // Same flow as the original attachment above, but for the submitted
                            // attachment and its own view.
                            if(appendData.submitAttachment!=null&&appendData.submitAttachment!=""){
                                SubmitAttachment_view.setOnClickListener {
                                    val url = MainConfig.BASE_URL.substring(0, MainConfig.BASE_URL.length - 1) + appendData.submitAttachment
                                    Log.e("URL",url)
                                    val tipInfo = PermissionsUtil.TipInfo(
                                            "注意:",  // Dialog title
                                            "查看文件需要访问你的文件目录，并下载文件",  // Dialog message
                                            "取消",  // left button text
                                            "打开设置" // right button text
                                    )
                                    PermissionsUtil.requestPermission(this@ReporterTaskDetailActivity, object : PermissionListener {

                                        override fun permissionGranted(permissions: Array<String>) {
                                            startActivity<ViewRptActivity>("mFileUrl" to url)
                                        }

                                        override fun permissionDenied(permissions: Array<String>) {
                                            //permission denied
                                            CommonFunctions.Toast(this@ReporterTaskDetailActivity, "您拒绝了我们访问文件目录的权限")
                                        }
                                    }, arrayOf( Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), true, tipInfo)

                                }
                            }
                            // Only null shows "无"; an empty string takes the else branch. There
                            // lastIndexOf('/') is -1, so the whole string, here empty, is shown.
                            if(appendData.attachment==null){
                                tv_yuanjian.text = "无"
                            }else {
                                // Underlines the file name so it reads as a link.
                                tv_yuanjian.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                                toString = appendData.attachment.toString()
                                // Shows the text after the last slash, so "/up/files/a.doc"
                                // displays "a.doc".
                                tv_yuanjian.text = toString.subSequence(toString.lastIndexOf('/') + 1, toString.length)
                            }
                            tv_biaoti.text = appendData.taskTitle
                            // Shows the range as "begin~end", each end converted the same way as
                            // the reflected date fields.
                            tv_shijian.text = CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(appendData.beginDate)) + "~" + CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(appendData.endDate))
                            tv_yaoqiu.text = appendData.contentReq

                        }

                    }

                    // onCompleted and onError both dismiss the shared dialog, so whichever of the
                    // two requests ends first closes it.
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        CommonFunctions.Toast(this@ReporterTaskDetailActivity,"网络请求失败")
                    }

                }))


        // This request passes the id as a String, while the detail request passes item.id
        // unchanged.
        subscriptions.add(NetworkHelper.getObjectNetworkServer().GetRecordListByDetailID(item.id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :rx.Observer<GetRecordListByDetailIDResult>{
                    override fun onNext(t: GetRecordListByDetailIDResult?) {
                        // A non-empty list replaces the adapter's rows. A failure code or an empty
                        // list leaves the current rows or the empty view in place.
                        if(t!!.resultType==0) {
                            if (t.appendData.rows.size > 0) {
                                adapter!!.setNewData(t.appendData.rows)
                            }
                        }
                    }

                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        CommonFunctions.Toast(this@ReporterTaskDetailActivity,"获取任务指导记录失败")
                    }

                }))

    }

    /**
     * Scratch holder for the attachment path while its last segment is cut out.
     */
    var toString:String = ""
    /**
     * Maps a task type code to the label shown for TaskType.
     */
    var tariffType1: Map<Int, String> = mapOf(
            0 to "文件提交",
            1 to "文字说明",
            2 to "试卷考试",
            3 to "模板录入")
    /**
     * Scans every entry and keeps the label whose key matches. An unknown code such as 7 returns
     * "", the same as tariffType1[key] ?: "".
     */
    internal fun getTariffType2(key:Int):String{
        var tariffName = ""
        for ((k,v) in tariffType1){
            if(k==key) tariffName = v
        }
        return tariffName
    }


    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Both the left button and the left text act as back; other title bar actions are
            // ignored.
            if(action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT){
                onBackPressed()
            }
        }
    }
    /**
     * The home item finishes the screen, and the call is still handed to super afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item!!.itemId){
            android.R.id.home->finish()
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The current submit dialog's content. It is replaced on every submit_btn call, and
     * onActivityResult writes into whichever copy was inflated last; it is null before the first
     * call.
     */
    internal var uploadView:View? = null
    /**
     * Set by a successful upload and sent with CheckTask. It is "" when nothing was uploaded and
     * is not cleared when a new dialog opens.
     */
    internal var AgreementUrl = ""
    /**
     * Builds a new review dialog each time it is called. Listeners are attached after show(),
     * which is enough because they only react to later user input.
     */
    fun submit_btn(){
        uploadView = LayoutInflater.from(this).inflate(R.layout.view_agree_file_score, null)
        // Quick-reply phrases. Tapping one appends it to the comment field rather than replacing
        // the text, so repeated taps concatenate.
        val poststr =  arrayOf("已收阅，再接再厉！","在截止日期前提交。","请认真修改后提交。","请电话联系我详谈。","这个任务完成了。不错，继续努力！")
        // The local name matches the FlowLayout class; later uses refer to this instance.
        val FlowLayout = FlowLayout(this@ReporterTaskDetailActivity)
        for (i in poststr){
            val tv = TextView(this@ReporterTaskDetailActivity)
            tv.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
            (tv.layoutParams as RelativeLayout.LayoutParams).setMargins(CommonFunctions.dip2px(this@ReporterTaskDetailActivity,2f), CommonFunctions.dip2px(this@ReporterTaskDetailActivity,2f),
                    CommonFunctions.dip2px(this@ReporterTaskDetailActivity,2f), CommonFunctions.dip2px(this@ReporterTaskDetailActivity,2f))
            tv.setPadding(CommonFunctions.dip2px(this@ReporterTaskDetailActivity,5f),CommonFunctions.dip2px(this@ReporterTaskDetailActivity,5f),CommonFunctions.dip2px(this@ReporterTaskDetailActivity,5f),CommonFunctions.dip2px(this@ReporterTaskDetailActivity,5f))
            tv.setText(i)
            tv.textSize = 10F
            tv.setLineSpacing(1.1F,1.1F)
            tv.textColor = 0xff989898.toInt()
            tv.background = resources.getDrawable(R.drawable.shape_tv_blue)
            tv.setOnClickListener {
                uploadView!!.findViewById<EditText>(R.id.leave_reason_text).append((it as TextView).text)
            }
            FlowLayout.addView(tv)
        }
        // The phrase chips are placed inside SuggestLayout of the dialog content.
        uploadView!!.findViewById<RelativeLayout>(R.id.SuggestLayout).addView(FlowLayout)
        val confirm_dialog = AlertDialog.Builder(this)
                .setView(uploadView)
                .setPositiveButton("提交", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Reopens the shared loading dialog, which the CheckTask callbacks
                        // dismiss.
                        onLoadingData()
                        val timeStamp = System.currentTimeMillis()
                        // The token is the 16 characters at positions 8 to 23 of MD5Unit.MD5 of id
                        // + "GJTask" + timestamp. The same timeStamp is sent alongside it, and
                        // substring throws if the hash is shorter than 24 characters.
                        val token = MD5Unit.MD5(item.id.toString() + "GJTask" + timeStamp).substring(8, 24)
                        val InsApplyRemark = uploadView!!.findViewById<EditText>(R.id.leave_reason_text).text.toString()
                        val Score = uploadView!!.findViewById<EditText>(R.id.Score).text.trim().toString()
                        val OverdueScore = uploadView!!.findViewById<TextView>(R.id.OverdueScore).text.toString()
                        val FinalScore = uploadView!!.findViewById<TextView>(R.id.FinalScore).text.toString()
                        // The IsAgree switch chooses the verdict: checked gives 1, unchecked gives
                        // 2.
                        val CheckState = if(uploadView!!.findViewById<Switch>(R.id.IsAgree).isChecked){
                            1
                        }else{
                            2
                        }
                        var Score2 = ""
                        var OverdueScore2 = ""
                        var FinalScore2 = ""
                        // A verdict of 2 sends empty score strings. A verdict of 1 sends the text
                        // currently shown in Score, OverdueScore and FinalScore.
                        if(CheckState == 2){
                            Score2 = ""
                            OverdueScore2 = ""
                            FinalScore2 = ""
                        }else {
                            Score2 = Score
                            OverdueScore2 = OverdueScore
                            FinalScore2 = FinalScore
                        }
                        subscriptions.add(NetworkHelper.getObjectNetworkServer().CheckTask(item.id,
                                loginResult.appendData.id, InsApplyRemark, AgreementUrl,
                                CheckState, Score2, OverdueScore2, FinalScore2, timeStamp, token)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : rx.Observer<CheckTaskResult> {
                                    // Shows the server's message whatever resultType it carries;
                                    // the page is not reloaded after the verdict is sent.
                                    override fun onNext(t: CheckTaskResult?) {
                                        CommonFunctions.Toast(this@ReporterTaskDetailActivity, t!!.message)
                                    }

                                    override fun onCompleted() {
                                        loadingDialog!!.dismiss()
                                    }

                                    override fun onError(e: Throwable?) {
                                        loadingDialog!!.dismiss()
                                        CommonFunctions.Toast(this@ReporterTaskDetailActivity, "网络请求失败")
                                    }

                                }))
                    }
                })
                .setNegativeButton("取消", null)

        confirm_dialog.create().show()
        // Picking an attachment first asks for the listed permissions, then opens a chooser with
        // request code 1000, which onActivityResult handles.
        uploadView!!.findViewById<RelativeLayout>(R.id.AgreementView).setOnClickListener {

            val tipInfo = PermissionsUtil.TipInfo(
                    "注意:",  // Dialog title
                    "查看文件需要访问你的文件目录，并下载文件",  // Dialog message
                    "取消",  // left button text
                    "打开设置" // right button text
            )
            PermissionsUtil.requestPermission(this@ReporterTaskDetailActivity, object : PermissionListener {

                override fun permissionGranted(permissions: Array<String>) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    // Any MIME type is accepted; CATEGORY_OPENABLE limits the choice to content
                    // that can be opened as a stream.
                    intent.type = "*/*"
                    intent.addCategory(Intent.CATEGORY_OPENABLE)

                    startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"),
                            1000)
                }

                override fun permissionDenied(permissions: Array<String>) {
                    //permission denied
                    CommonFunctions.Toast(this@ReporterTaskDetailActivity, "您拒绝了我们访问文件目录的权限")
                }
            }, arrayOf( Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), true, tipInfo)




        }
        // Shows ScoreView only while the verdict is set to agree.
        uploadView!!.findViewById<Switch>(R.id.IsAgree).setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                (uploadView!!.findViewById(R.id.ScoreView) as LinearLayout).visibility = View.VISIBLE
            }else{
                (uploadView!!.findViewById(R.id.ScoreView) as LinearLayout).visibility = View.GONE
            }
        }

        // Recomputes OverdueScore and FinalScore after every edit of the Score field.
        uploadView!!.findViewById<EditText>(R.id.Score).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(myTaskDetailResult!=null) {
                    // An empty field or text that does not parse as a number counts as 0.
                    val score : Float = if(uploadView!!.findViewById<EditText>(R.id.Score).text.trim().toString()==""){
                        "0".toFloat()
                    }else{
                        uploadView!!.findViewById<EditText>(R.id.Score).text.trim().toString().toFloatOrNull() ?: 0f
                    }
                    // Seconds left until 23:59:59 on the end date. The end date is turned into a
                    // date string, the time is appended, and the value is converted back with
                    // dateToStamp, divided by 1000, with getCurrTimeStamp subtracted. The result
                    // is treated as seconds, since it is divided by 3600 for hours.
                    val leftTimeStamp = CommonFunctions.dateToStamp(
                          CommonFunctions.TimeStamp2Date(
                                    CommonFunctions.findTimeStamp(
                                            myTaskDetailResult!!.appendData[0].endDate
                                    )
                            )+" 23:59:59"
                    )/1000-CommonFunctions.getCurrTimeStamp()
                    // Hours are rounded to two decimals through a US-locale string and then
                    // divided by 24 to give days.
                    val left_h = String.format(java.util.Locale.US, "%.2f",(leftTimeStamp/3600).toFloat())
                    val left_day = left_h.toFloat()/24

                    if(leftTimeStamp<0){

                        // Overdue days are rounded up: 30 hours late gives left_day -1.25 and
                        // lastDay 2.
                        val lastDay = Math.ceil(Math.abs(left_day).toDouble())
                        Log.e("left_day",lastDay.toString())
                        // The deduction percentage is days times overduePoints, capped at
                        // maxPoints. With overduePoints 5 and maxPoints 20, 2 days give 10 and 6
                        // days give 20.
                        val subScore = if(lastDay * myTaskDetailResult!!.appendData[0].overduePoints > myTaskDetailResult!!.appendData[0].maxPoints){
                            myTaskDetailResult!!.appendData[0].maxPoints
                        }else{
                            lastDay * myTaskDetailResult!!.appendData[0].overduePoints
                        }

                        // With a positive overduePoints, score 80 and subScore 10 show
                        // OverdueScore "-8.00" and FinalScore "72.0". Otherwise no deduction is
                        // shown and FinalScore is the score as typed, for example "80.0".
                        if(myTaskDetailResult!!.appendData[0].overduePoints.toDouble()>0.00){
                            (uploadView!!.findViewById(R.id.OverdueScore) as TextView).text = String.format("%.2f",0.00 - (score.toDouble()*(subScore/100)) )
                            (uploadView!!.findViewById(R.id.FinalScore) as TextView).text = (score.toDouble()-(score.toDouble()*(subScore/100))).toString()

                        }else{
                            (uploadView!!.findViewById(R.id.OverdueScore) as TextView).text = "0"
                            (uploadView!!.findViewById(R.id.FinalScore) as TextView).text = score.toString()

                        }
                    }else{
                        (uploadView!!.findViewById(R.id.OverdueScore) as TextView).text = "0"
                        (uploadView!!.findViewById(R.id.FinalScore) as TextView).text = score.toString()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Unsubscribing stops every pending request's callbacks from reaching the destroyed views. A
     * CompositeSubscription that has been unsubscribed also unsubscribes anything added to it
     * later.
     */
    override fun onDestroy() {
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    /**
     * Only a successful result for request code 1000, the attachment chooser, is handled;
     * everything else is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                // Get the Uri of the selected file
                if (data != null) {
                    val uri = data!!.data
                    if (uri != null) {


                        // The chosen Uri is turned into a file path by ConvertUriToFilePath, and
                        // the file is sent as the "file" form part.
                        val file = File(ConvertUriToFilePath.getPathFromURI(this@ReporterTaskDetailActivity, uri))
                        val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                        val fileUpload = MultipartBody.Part.createFormData("file", file.name, fileBody)
                        val userID = RequestBody.create(MediaType.parse("multipart/form-data"), loginResult!!.appendData.id.toString())
                        val ObjectType = RequestBody.create(MediaType.parse("multipart/form-data"), "Task")
                        val timeStamp = System.currentTimeMillis()
                        Log.e("timeStamp", timeStamp.toString())
                        // The part passed as fileType carries the timestamp string, the same value
                        // used in the token below.
                        val fileType = RequestBody.create(MediaType.parse("multipart/form-data"), timeStamp.toString())
                        // Built like the CheckTask token but from user id + timestamp +
                        // "UpFileTask", and again keeps characters 8 to 23.
                        val token = MD5Unit.MD5(loginResult!!.appendData.id.toString()+timeStamp.toString()+"UpFileTask").substring(8, 24)
                        val fileToken = RequestBody.create(MediaType.parse("multipart/form-data"), token)

                        // Uses its own dialog instead of loadingDialog, so the upload does not
                        // replace the dialog that CheckTask dismisses.
                        val dia = android.support.v7.app.AlertDialog.Builder(this@ReporterTaskDetailActivity).setView(LoadingView(this@ReporterTaskDetailActivity, "文件上传中，请稍后...").Build()).show()

                        subscriptions.add(NetworkHelper.getObjectNetworkServer().UploadMyPrincipalTaskFile(userID,
                                fileUpload, ObjectType, fileType, fileToken)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object :rx.Observer<MyPrincipalTaskFileResult>{
                                    // Writes the server message into the latest uploadView and
                                    // keeps appendData as the URL sent later with CheckTask.
                                    // Neither step checks resultType.
                                    override fun onNext(t: MyPrincipalTaskFileResult?) {
                                        (uploadView!!.findViewById(R.id.AgreementUrl) as TextView).text = t!!.message
                                        AgreementUrl = t.appendData
                                    }

                                    override fun onCompleted() {
                                        dia.dismiss()
                                    }

                                    override fun onError(e: Throwable?) {
                                        // Prints the stack trace, closes the upload dialog and
                                        // shows a toast; AgreementUrl keeps its previous value.
                                        e!!.printStackTrace()
                                        dia.dismiss()
                                        CommonFunctions.Toast(this@ReporterTaskDetailActivity,"上传附件失败")
                                    }

                                }))
                    }
                }
            }
        }
    }

}

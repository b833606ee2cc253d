/*
 * Shows one task's detail screen for the item passed in the launching intent, then lets the user
 * submit the task with a typed text and an uploaded file. onCreate sets the layout, sets the
 * bottom bar's visibility from item.state and builds the record list. It then opens a loading
 * dialog and starts two requests: the task detail and its guidance records. Detail fields are
 * copied into TextViews whose IDs match the bean's field names. Submitting is two-step:
 * onActivityResult uploads the picked file and stores the returned path in AgreementUrl, and the
 * dialog's submit button sends only once that path and the text are both present.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytask

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.RecordListByDetailIDActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetMyOverCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetRecordListByDetailIDResult
import com.norvaria.by.andy.guojin.application.funcs.mytask.adapter.TaskNotesListAdapter
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.MyPrincipalTaskFileResult
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.MyTaskDetailResult
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.SubmitTaskResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.ConvertUriToFilePath
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.io.File

import kotlinx.android.synthetic.main.activity_my_task_detail.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyTaskDetailActivity : BaseAppCompatActivity() {
    private var adapter: TaskNotesListAdapter? = null
    /**
     * Read on first access, which is initView in onCreate; a missing extras bundle throws on the
     * !!, and a value of another type fails the cast.
     */
    val item: GetMyOverCheckListResult.AppendDataBean.RowsBean by lazy {
        intent.extras!!.get("item") as GetMyOverCheckListResult.AppendDataBean.RowsBean
    }
    var loadingDialog: AlertDialog? = null
    /**
     * Loaded lazily from the Reservoir cache under "USER_INFO"; it is first touched in
     * onActivityResult, where its id builds the upload fields and token.
     */
    val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }
    /**
     * Inflated once and given to setContentView, so the synthetic view properties used below
     * resolve against this tree.
     */
    private val rootView: View by lazy { View.inflate(this, R.layout.activity_my_task_detail, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        // Must run before initView, setRecyclerView and the title bar setup, since they all touch
        // views from this layout.
        setContentView(rootView)

        initView()
        setRecyclerView()
        // The dialog must exist before loadData, because both requests' callbacks dismiss it
        // through loadingDialog!!, which would throw if it were still null.
        onLoadingData()

        //加载任务详情
        loadData()

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

//      申请按钮点击监听
        submit_btn.setOnClickListener {
            submit_btn()
        }
//      查看原件
        ll_yuanjian.setOnClickListener {
            chakanyuanjian()
        }
    }

    /**
     * 配置进度表的表格
     */
    fun setRecyclerView() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        adapter = TaskNotesListAdapter(R.layout.view_task_record_item2)
        // Stays visible until setNewData receives rows; the records callback only calls setNewData
        // when there is at least one row, so an empty result keeps this view.
        adapter!!.setEmptyView(View.inflate(this, R.layout.view_null_data, null))
        recyclerView.adapter = adapter
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        val i = item.state
        if (i == -1 || i == 2) {
            //状态为 -1 或 2 时显示底部栏
            bottom_navigation_bar.visibility = View.VISIBLE
        } else {
            //其他状态隐藏底部栏
            bottom_navigation_bar.visibility = View.GONE
        }
    }

    /**
     * 数据加载对话框
     */
    fun onLoadingData() {
        // Each call builds a new dialog and overwrites loadingDialog; submit_btn calls this again,
        // so later dismiss calls reach only the newest dialog.
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * 展示数据在所有的Tv中
     */
    var AgreementUrl: String = ""
    /**
     * Both requests run on the io scheduler and deliver on the main thread, so the view updates in
     * onNext run on the UI thread.
     */
    private fun loadData() {
        //任务领取详情
        NetworkHelper.getObjectNetworkServer()!!.MyPrincipalTaskDetail(item.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : rx.Observer<MyTaskDetailResult> {
            override fun onError(e: Throwable?) {
                CommonFunctions.Toast(this@MyTaskDetailActivity, "网络请求失败")
            }

            override fun onNext(it: MyTaskDetailResult?) {
                // Only resultType 0 fills the screen; any other value leaves the views untouched
                // and onCompleted still closes the dialog.
                if (it!!.resultType == 0) {

                    //赋值
                    var bean = it.appendData[0] as MyTaskDetailResult.AppendDataBean
                    //获取记录明细所有字段  下面一个字段一个字段的取值  找到对应的ID  赋值
                    val fields = bean.javaClass.declaredFields
                    if (fields != null) {
                        for (field in fields) {
                            // Each declared field of the bean is matched by name to a view ID in
                            // this package; when no view has that name the lookup gives null and
                            // the field is skipped.
                            val view = findViewById<TextView>(resources.getIdentifier(field.name, "id", applicationContext.packageName))
                            if (view != null) {
                                //私有可访问
                                field.isAccessible = true
                                var showText = ""
                                if (field.get(bean) != null) {
                                    // The checks run in order: any value containing "/Date(" is
                                    // turned into a date first, then OverduePoints and MaxPoints
                                    // get a percent sign (5 becomes "5%"), TaskType is mapped to
                                    // its label (2 becomes "试卷考试"), and everything else is shown
                                    // as text; a null field shows an empty string.
                                    if (field.get(bean).toString().indexOf("/Date(") != -1) {
                                        showText = CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(field.get(bean).toString()))
                                    } else if (field.name == "OverduePoints") {
                                        showText = field.get(bean).toString() + "%"
                                    } else if (field.name == "MaxPoints") {
                                        showText = field.get(bean).toString() + "%"
                                    } else if (field.name == "TaskType") {
                                        // toInt throws NumberFormatException if the value is not
                                        // integer text.
                                        showText = getTariffType2(field.get(bean).toString().toInt())
                                    } else {
                                        showText = field.get(bean).toString()
                                    }
                                }
                                view.text = showText
                            }
                        }
                    }
                    //任务上报
                    var id = bean.id
                    fab01Add.setOnClickListener {
                        // Opens the record list for this task's id, captured from the loaded bean
                        // rather than from item.
                        startActivity<RecordListByDetailIDActivity>("id" to bean.id)
                    }
//                  原件
                    if (bean.attachment == null) {
                        tv_yuanjian.text = "无"
                    } else {
                        tv_yuanjian.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
                        tv_yuanjian.paint.isAntiAlias = true//抗锯齿
                        // Keeps the full attachment path in the toString field, which
                        // chakanyuanjian reads; until this runs toString is empty and tapping
                        // ll_yuanjian does nothing.
                        toString = bean.attachment.toString()
                        // Shows only the part after the last '/', e.g. "/up/a/b.pdf" shows
                        // "b.pdf"; with no '/', lastIndexOf gives -1 and the whole string is
                        // shown.
                        tv_yuanjian.text = toString.subSequence(toString.lastIndexOf('/') + 1, toString.length)
                    }
                    tv_biaoti.text = bean.taskTitle//任务
                    // Begin and end timestamps are each converted and joined with "~" into a
                    // single range.
                    tv_shijian.text = CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(bean.beginDate)) + "~" + CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(bean.endDate)) //时间
                    tv_yaoqiu.text = bean.contentReq//要求
                }
            }

            override fun onCompleted() {
                // Both requests' onCompleted dismiss this same dialog, so it closes when the first
                // one finishes.
                loadingDialog!!.dismiss()
            }
        })
        //记录明细（任务指导记录）
        NetworkHelper.getObjectNetworkServer()!!.GetRecordListByDetailID(item.id.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : rx.Observer<GetRecordListByDetailIDResult> {
            override fun onError(e: Throwable?) {
                loadingDialog!!.dismiss()
                CommonFunctions.Toast(this@MyTaskDetailActivity, "获取任务指导记录失败")
            }

            override fun onNext(t: GetRecordListByDetailIDResult?) {
                if (t!!.resultType == 0) {
                    // An empty row list leaves the adapter as it was, so the empty view set in
                    // setRecyclerView stays.
                    if (t!!.appendData.rows.size > 0) {
                        adapter!!.setNewData(t!!.appendData.rows)
                    }
                }
            }

            override fun onCompleted() {
                loadingDialog!!.dismiss()
            }
        })
    }

    //    类型
    var tariffType1 = mapOf(
            0 to "文件提交",
            1 to "文字说明",
            2 to "试卷考试",
            3 to "模板录入")

    /**
     * Scans the map for a matching key: keys 0 to 3 return their label, and any other key, such as
     * 7, returns an empty string.
     */
    fun getTariffType2(key: Int): String {
        var returnData = ""
        for ((k, v) in tariffType1) {
            if (k == key) {
                returnData = v
            }
        }
        return returnData
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home button finishes the activity, and the event still goes to super.
        when (item!!.itemId) {
        //点击的是标题返回按钮
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 申请按钮弹框
     */
    var uploadView: View? = null
    fun submit_btn() {
        // Each call inflates a new dialog view and replaces uploadView; onActivityResult writes
        // into whichever view is current.
        uploadView = LayoutInflater.from(this).inflate(R.layout.view_agree_file, null)
        uploadView!!.findViewById<TextView>(R.id.tijiao).setOnClickListener {
            // The timestamp c goes with the request, and the token is characters 8 through 23 of
            // the MD5 of the item id, a constant and c, so both must come from the same c.
            val c = System.currentTimeMillis()
            val s1 = MD5Unit.MD5(item.id!!.toString() + "GJTask" + c)
            val substring = s1.substring(8, 24)
            val toString = uploadView!!.findViewById<EditText>(R.id.leave_reason_text).text.toString()
            // Both the uploaded file path and the typed text are required; AgreementUrl is set
            // only by a successful upload callback.
            if (AgreementUrl.isEmpty() || toString.isEmpty()) {
                CommonFunctions.Toast(this, "请提交信息或者上传附件")
            } else {
                onLoadingData()
                NetworkHelper.getObjectNetworkServer()!!.SubmitTask(item.id!!, toString, AgreementUrl, c, substring)// 提交任务
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : rx.Observer<SubmitTaskResult> {
                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        CommonFunctions.Toast(this@MyTaskDetailActivity, "网络请求失败")
                    }

                    override fun onNext(it: SubmitTaskResult?) {
                        // The server message is shown whatever the result type; the loading dialog
                        // is closed in onCompleted, not here.
                        CommonFunctions.Toast(this@MyTaskDetailActivity, it!!.message)
                    }

                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }
                })
            }
        }
        uploadView!!.findViewById<TextView>(R.id.quxiao).setOnClickListener {
            // create is assigned below before the dialog is shown, so it is set by the time this
            // click can happen.
            create!!.dismiss()
        }
        create = AlertDialog.Builder(this).setView(uploadView).create()
        create!!.show()
        // Any openable content type may be picked; the result comes back to onActivityResult under
        // UploadFileRequestCode.
        uploadView!!.findViewById<RelativeLayout>(R.id.upFile).setOnClickListener {
            val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
            chooseFile.type = "*/*"
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
            val intent = Intent.createChooser(chooseFile, "Select a File to Upload")
            startActivityForResult(intent, UploadFileRequestCode)
        }
    }

    /**
     * 查看原件
     */
    var toString: String = ""
    fun chakanyuanjian() {
        if (toString.isNotEmpty()) {
            // Drops the last character of BASE_URL and appends the path; for example, a base
            // ending in '/' plus a path starting with '/' gives a single slash.
            var url: String = MainConfig.BASE_URL.substring(0, MainConfig.BASE_URL.length - 1) + toString
            Log.e("URL", url.toString())
            val mInfo = PermissionsUtil.TipInfo("注意:", "查看文件需要访问你的文件目录，并下载文件", "取消", "打开设置")
            // The file viewer opens only after all three listed permissions are granted; a denial
            // shows a toast and nothing opens.
            PermissionsUtil.requestPermission(this, object : PermissionListener {
                override fun permissionGranted(permissions: Array<String>) {
                    startActivity<ViewRptActivity>("mFileUrl" to url)

                }

                override fun permissionDenied(permissions: Array<String>) {
                    CommonFunctions.Toast(this@MyTaskDetailActivity, "您拒绝了我们访问文件目录的权限")
                }
            }, arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), true, mInfo)

        }
    }

    var create: AlertDialog? = null
    /**
     * Both the left button and the left text go back.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
                CommonTitleBar.ACTION_LEFT_TEXT -> onBackPressed()
            }

        }
    }

    private val UploadFileRequestCode = 1000
    /**
     * The upload runs only for an OK result with this request code, non-null data and a non-null
     * URI; anything else is ignored silently.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK)
            if (requestCode == UploadFileRequestCode)
                if (data != null) {
                    val selectedFileUri = data.data

                    if (selectedFileUri != null) {
                        // The URI is converted to a filesystem path, and that file is sent as the
                        // multipart part named "file".
                        val file = File(ConvertUriToFilePath.getPathFromURI(this, selectedFileUri))
                        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                        val fileToUpload = MultipartBody.Part.createFormData("file", file.name, requestFile)
                        val EmployeeIDValue = loginResult.appendData.id!!
                        val StaffId = RequestBody.create(MediaType.parse("multipart/form-data"), EmployeeIDValue.toString())//主键
                        val Model = RequestBody.create(MediaType.parse("multipart/form-data"), "Task")
                        val timeStamp = System.currentTimeMillis()
                        Log.e("timeStamp", timeStamp.toString())
                        val timeStamp2 = RequestBody.create(MediaType.parse("multipart/form-data"), timeStamp.toString())
                        // Built like the submit token but in a different order: user id, then
                        // timestamp, then a constant, keeping characters 8 through 23 of the hash.
                        val token = MD5Unit.MD5(loginResult.appendData.id!!.toString() + timeStamp.toString() + "UpFileTask").substring(8, 24)
                        val Token = RequestBody.create(MediaType.parse("multipart/form-data"), token)

                        // A separate dialog from loadingDialog, closed by this upload's onError or
                        // onCompleted.
                        val dia = AlertDialog.Builder(this@MyTaskDetailActivity)
                                .setView(LoadingView(this@MyTaskDetailActivity, "文件上传中，请稍后...").Build())
                                .show()
                        NetworkHelper.getObjectNetworkServer()!!.UploadMyPrincipalTaskFile(StaffId, fileToUpload, Model, timeStamp2, Token)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<MyPrincipalTaskFileResult> {
                                    override fun onError(e: Throwable?) {
                                        dia.dismiss()
                                        e!!.printStackTrace()
                                        CommonFunctions.Toast(this@MyTaskDetailActivity, "上传附件失败")
                                    }

                                    override fun onNext(it: MyPrincipalTaskFileResult?) {
                                        // Writes the server message into the open submit dialog
                                        // and stores the returned path without checking a result
                                        // type, which lets the submit button pass its check.
                                        uploadView!!.findViewById<TextView>(R.id.AgreementUrl).text = it!!.message
                                        AgreementUrl = it.appendData
                                    }

                                    override fun onCompleted() {
                                        dia.dismiss()
                                    }
                                })
                    }
                }
    }


}

/*
 * Runs a leave-request form: the screen loads leave types and the user's counselor through
 * LeavePresenter and gets the results back through the LeaveContract.View callbacks. The chosen
 * type and the start and end times go into the process-wide PageRecord fields, while the reason is
 * read straight from its EditText. Submit() checks those values in a fixed order and then passes
 * them to the presenter. onCreate must run init() before anything else, because the dialogs and
 * presenter calls use the builders and presenter that init() creates. A single showError flag lets
 * only the first load error open a dialog that closes the screen.
 */
package com.norvaria.by.andy.guojin.application.funcs.leave

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.LeaveContract
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model.ApplyLeaveResult
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model.LeaveTypeResult
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.presenter.LeavePresenter
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.LeaveExamineActivity
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.google.gson.reflect.TypeToken
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.startActivity

class LeaveActivity : BaseAppCompatActivity(),LeaveContract.View {
    /**
     * 当前登录用户信息
     */
    val loginResult:LoginResult = Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult //获取当前登录用户信息
    /**
     * 当前班次
     */
    val batch_id:Int = Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) as Int //获取当前登录用户班次
    /**
     * Created in init(); every later call uses !!, so those calls depend on init() having run
     * first.
     */
    private var presenter:LeavePresenter?=null//定义Presenter
    /**
     * Shows the loading spinner for the leave-type request; both load-error callbacks dismiss it
     * too.
     */
    private var leaveTypealertDialog:android.app.AlertDialog?=null
    private var leaveTypealertDialogBuilder: android.app.AlertDialog.Builder? = null//请假种类对话框构造器
    private var applyLeaveTypealertDialog:android.app.AlertDialog?=null
    private var applyLeaveTypealertDialogBuilder: android.app.AlertDialog.Builder? = null//提交假条对话框构造器
    /**
     * Stays null until a leave-type response with resultType 0 arrives, and ShowLeaveTypeView
     * returns early while it is null.
     */
    private var mleaveTypeResult:LeaveTypeResult?=null//定义全局请假种类结果

    /**
     * Set by whichever load-error callback runs first, so a failure of both requests opens only
     * one closing dialog.
     */
    private var showError:Boolean = false
    /**
     * 初始化
     */
    private fun init(){
        // Each PageRecord field is static, so values picked on an earlier visit to this screen
        // would otherwise still count as chosen.
        presenter=LeavePresenter(this)//初始化Presenter
        PageRecord.leaveType = null
        PageRecord.leaveStartTime = null
        PageRecord.leaveEndTime = null
        leaveTypealertDialogBuilder = android.app.AlertDialog.Builder(this);//请假种类对话框构造器
        applyLeaveTypealertDialogBuilder = android.app.AlertDialog.Builder(this);//假条对话框构造器
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()//显示返回按钮
        setContentView(R.layout.activity_leave)
        // Must come before onLoadingLeaveType, which calls the builder that init() creates.
        init()
        onLoadingLeaveType()
        presenter!!.doGetLeaveType()
        // The two requests are started together, so their callbacks can arrive in either order.
        presenter!!.doGetMyTeacher(loginResult.appendData.id,batch_id)//拉取我的辅导员
        findViewById<CommonTitleBar>(R.id.titlebar).setBackgroundResource(R.drawable.shape_gradient)
        findViewById<CommonTitleBar>(R.id.titlebar).setListener(OnTitleBarListener())
        findViewById<RelativeLayout>(R.id.leave_type_view).setOnClickListener {
            ShowLeaveTypeView()
        }
        findViewById<RelativeLayout>(R.id.leave_start_time_view).setOnClickListener {
            ShowLeaveStartTimeChooseView()
        }
        findViewById<RelativeLayout>(R.id.leave_end_time_view).setOnClickListener {
            ShowLeaveEndTimeChooseView()
        }
        findViewById<Button>(R.id.submit_btn).setOnClickListener{
            Submit()
        }
    }


    /**
     * 加载选项菜单
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.leave_meun,menu)
        return true
    }

    /**
     * 标题栏事件监听
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                // Actions 1 and 2 both act as the back key; any other action is ignored.
                1, 2 -> onBackPressed()
            }
        }
    }

    /**
     * 显示加载页面
     */
    override fun onLoadingLeaveType() {
        // The builder is reused, so create() is called again with a fresh LoadingView whenever
        // this runs.
        leaveTypealertDialog =  leaveTypealertDialogBuilder!!.setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        leaveTypealertDialog!!.setCanceledOnTouchOutside(false)
        leaveTypealertDialog!!.show()
    }

    /**
     * 加载假条类型数据成功
     */
    override fun onLoadLeaveTypeDataSuccess(leaveTypeResult:LeaveTypeResult) {
        leaveTypealertDialog!!.dismiss()//加载成功后，不管是正确的code还是错误的code，都关闭加载页面
        // A response with any resultType other than 0 only shows a toast, so mleaveTypeResult
        // stays null and the type picker will not open.
        if(leaveTypeResult.resultType == 0){
            mleaveTypeResult = leaveTypeResult
        }else{
            CommonFunctions.Toast(this,leaveTypeResult.message)
        }
    }

    /**
     * 加载假条类型错误
     */
    override fun onLoadLeaveTypeDataError(s:String) {
        // The dialog closes only through its button, which finishes the activity.
        if(!showError){
            showError = true
            leaveTypealertDialog!!.dismiss()
            var myBuilder = android.app.AlertDialog.Builder(this);
            myBuilder!!
                    .setTitle("出现错误")
                    .setMessage(s)
                    .setPositiveButton("确定"){_,_->
                        finish()
                    }
                    .create().show()
        }
    }


    /**
     * 拉取我的辅导员信息
     */
    override fun onGetMyTeacherSuccess(teacherResult: MyTeachersResult) {
        var my_teacher:TextView = findViewById(R.id.teacher_text)
        // Only the first entry of appendData is shown.
        my_teacher.text = teacherResult.appendData[0].inUserName
    }

    override fun onGetMyTeacherError(s: String) {
        if(!showError){
            showError = true
            // Dismisses the leave-type spinner too, because that spinner may still be showing when
            // this error comes in first.
            leaveTypealertDialog!!.dismiss()
            var myBuilder = android.app.AlertDialog.Builder(this);
            myBuilder!!
                    .setTitle("出现错误")
                    .setMessage(s)
                    .setPositiveButton("确定"){_,_->
                        finish()
                    }
                    .create().show()
        }
    }

    /***
     * 提交请假注回调
     */
    override fun onPostingLeaveData() {
        // This builder is separate from the leave-type one, so submitting does not replace the
        // first loading view.
        applyLeaveTypealertDialog =  applyLeaveTypealertDialogBuilder!!.setView(LoadingView(this, "数据提交中，请稍后...").Build()).create()
        applyLeaveTypealertDialog!!.setCanceledOnTouchOutside(false)
        applyLeaveTypealertDialog!!.show()
    }

    /**
     * 提交请假
     */
    override fun onPostLeaveDataSuccess(applyLeaveResult: ApplyLeaveResult) {
        applyLeaveTypealertDialog!!.dismiss()//加载成功后，不管是正确的code还是错误的code，都关闭加载页面
        CommonFunctions.Toast(this,applyLeaveResult.message)
        // Opens the review screen whatever result is in the message, then closes this form.
        startActivity<LeaveExamineActivity>()//返回审核页面
        finish()
    }

    override fun onPostLeaveDataError(s: String) {
        // The form stays open and PageRecord keeps its values, so the user can submit again.
        applyLeaveTypealertDialog!!.dismiss()
        CommonFunctions.Toast(this,s)
    }




    /**
     * 页面已选择的请假数据
     */
    class PageRecord {
        /**
         * Companion fields live for the whole process, not per activity, so init() clears them
         * each time this screen opens. Submit() reads them as the source of truth
         * rather than the TextViews.
         */
        companion object {
            var leaveType:Int? = null
            var leaveStartTime:String? = null
            var leaveEndTime:String? = null
        }
    }
    /**
     * 显示请假类型
     */
    fun ShowLeaveTypeView(){
        var radioGroup = RadioGroup(this);
        var lp = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(CommonFunctions.dip2px(this,15f),0,CommonFunctions.dip2px(this,15f),0)
        radioGroup.setPadding(0, CommonFunctions.dip2px(this,15f),0,CommonFunctions.dip2px(this,15f))
        // The first type is pre-checked, so confirming right away always has a selected button.
        val checkBtnIndex = 0
        // The RadioGroup built above is thrown away when the types have not loaded.
        if(mleaveTypeResult == null) return
        mleaveTypeResult!!.appendData.forEachIndexed { index, item ->
            var radioBtn = RadioButton(this);
            radioBtn.layoutParams = lp
            radioBtn.text = item.dictionaryName
            // The tag holds the type id, and the confirm handler parses it back from text into an
            // Int.
            radioBtn.tag = item.id
            radioGroup.addView(radioBtn)
            if(index == checkBtnIndex){
                // The group gives each button an id when addView adds it, so radioBtn.id can be
                // checked here.
                radioGroup.check(radioBtn.id)
            }
        }


        var myBuilder = android.app.AlertDialog.Builder(this);
        myBuilder!!
                .setTitle("请假类型")
                .setView(radioGroup)
                .setPositiveButton("确定"){_,_->
                    var leaveType = findViewById<TextView>(R.id.leave_type);
                    // checkedRadioButtonId always points at a button here, because index 0 was
                    // pre-checked.
                    var activeRadio = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
                    leaveType.text = activeRadio.text
                    var leaveNatureType:Int = Integer.parseInt(activeRadio.tag.toString())//获取选项id
                    PageRecord.leaveType = leaveNatureType;
                    leaveType.setTextColor(Color.BLACK)

                }
                .create().show()
    }




    /**
     * 显示开始时间选择器
     */
    fun ShowLeaveStartTimeChooseView(){
        TimePickerDialog.Builder()
                .setCallBack { _, millseconds ->
                    var leave_start_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millseconds))
                    PageRecord.leaveStartTime = leave_start_time
                    var leaveStartTime = findViewById<TextView>(R.id.leave_start_time)
                    leaveStartTime.text = leave_start_time
                    leaveStartTime.setTextColor(Color.BLACK)
                }
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("开始时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 31536000000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setType(Type.ALL)
                .setWheelItemTextSize(12)
                .setThemeColor(resources.getColor(R.color.colorPrimary))
                .build()
                .show(supportFragmentManager, "all")
    }
    /**
     * 显示结束时间选择器
     */
    fun ShowLeaveEndTimeChooseView(){
        // A start time must exist first, because the duration shown below subtracts it.
        if(PageRecord.leaveStartTime == null){
            CommonFunctions.Toast(this,"请先选择开始时间")
        }else{
            TimePickerDialog.Builder()
                    .setCallBack { _, millseconds ->
                        var leaveEndTime = findViewById<TextView>(R.id.leave_end_time);
                        var leave_end_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millseconds))
                        leaveEndTime.text = leave_end_time
                        PageRecord.leaveEndTime = leave_end_time
                        leaveEndTime.setTextColor(Color.BLACK)
                        var leaveTimeLong = findViewById<TextView>(R.id.leave_time_long);
                        // diffHours gives milliseconds, and the Long division truncates first. For
                        // example, 2 hours is 7200000 ms, which gives 2000 and then "2000.00".
                        // Locale.US keeps the dot, so toFloat can parse the string.
                        var leaveTimeLongHour = java.lang.String.format(java.util.Locale.US, "%.2f", ((diffHours()/3600)).toFloat())
                        // Dividing by 1000 finishes the conversion to hours: 2000.00 becomes
                        // "2.00".
                        var leave_long_day = java.lang.String.format("%.2f", ((leaveTimeLongHour).toFloat()/1000))
                        leaveTimeLong.text = leave_long_day
                    }
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("结束时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + 31536000000L)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setType(Type.ALL)
                    .setWheelItemTextSize(12)
                    .setThemeColor(resources.getColor(R.color.colorPrimary))
                    .build()
                    .show(supportFragmentManager, "all")
        }
    }
    /**
     * 提交
     */
    fun Submit(){
        // The checks run from top to bottom, and only the first missing or invalid value is
        // reported.
        if(PageRecord.leaveType == null){
            CommonFunctions.Toast(this,"请先选择请假类型")
        }else if(PageRecord.leaveStartTime == null){
            CommonFunctions.Toast(this,"请先选择开始时间")
        }else if(PageRecord.leaveEndTime == null){
            CommonFunctions.Toast(this,"请先选择结束时间")
        }else if(diffHours() < 0){
            CommonFunctions.Toast(this,"结束时间不能早于开始时间")
        }else{
            var leaveReason = findViewById<EditText>(R.id.leave_reason_text);
            // Only a fully empty reason is rejected; text made of spaces still passes.
            if(leaveReason.text.toString() == ""){
                CommonFunctions.Toast(this,"请假事由必填")
            }else{
                // The submit spinner is shown before the request, so either post callback can
                // dismiss it.
                onPostingLeaveData()//开始提交数据
                // The arguments are the user id, start, end, type id and reason text, in that
                // order. The !! calls hold because the branches above checked each value for null.
                presenter!!.doApplyLeave(
                        loginResult.appendData.id.toString(),
                        PageRecord.leaveStartTime!!,
                        PageRecord.leaveEndTime!!,
                        PageRecord.leaveType!!.toString(),
                        findViewById<EditText>(R.id.leave_reason_text).text.toString()
                )//提交假条

            }
        }
    }


    /**
     * 返回时间差（毫秒）
     */
    private fun diffHours():Long{
        // Returns end minus start in milliseconds, negative when the end is earlier. Both callers
        // run it only after both times are set.
        return CommonFunctions.dateToStamp(PageRecord.leaveEndTime)!! - CommonFunctions.dateToStamp(PageRecord.leaveStartTime)!!
    }

}

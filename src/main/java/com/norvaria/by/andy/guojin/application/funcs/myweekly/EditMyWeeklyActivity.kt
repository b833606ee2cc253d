/*
 * Edits one existing weekly report. The list entry passed in the intent supplies the report id,
 * and the user info and batch id are read from Reservoir when the activity object is built.
 * onCreate shows a loading dialog and requests the batch's weekly configuration. On success, views
 * named after each non-null config field are revealed and labelled, and only then is the report's
 * detail fetched and copied into views whose ids match its field names. The date picker turns the
 * chosen day into its Monday-to-Sunday week in the shared PageData dates and rewrites the title,
 * and submit packs the form plus a signed timestamp into a map for ModifyWeekly.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetMyWeeklyListResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetWeeklyConfigResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.ModifyMyWeeklyResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.WeeklyDetailResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import kotlinx.android.synthetic.main.activity_edit_my_weekly.*

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EditMyWeeklyActivity : BaseAppCompatActivity() {

    /**
     * Read from the intent extras on first access, which is the detail request; its id is also
     * sent as ID and hashed into the Token on submit.
     */
    private val item by lazy { intent.extras.get("item") as GetMyWeeklyListResult.AppendDataBean }
    private val rootView by lazy { View.inflate(this, R.layout.activity_edit_my_weekly, null) }

    /**
     * Reassigned by every onLoadingData call; the request observers dismiss whichever dialog this
     * field holds when they finish.
     */
    var loadingDialog: AlertDialog? = null

    /**
     * The dates live in a companion object, so all instances share them and they keep their values
     * after this activity closes until loadData or the picker overwrites them. createData sends
     * them as they are: yyyy-MM-dd from the picker, or whatever CommonFunctions.TimeStamp2Date
     * returns in loadData.
     */
    class PageData {
        companion object {
            var BeginDate: String = ""
            var EndDate: String = ""
        }
    }

    /**
     * Both values are read when the activity is constructed, before onCreate; batch_id selects the
     * configuration and is sent as ActivityID.
     */
    private val loginResult: LoginResult = Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    private val batch_id: Int = Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        // Must come before any synthetic view access such as titlebar below, since those views are
        // looked up in the content set here.
        setContentView(rootView)
        // The dialog shown here is dismissed by the config request's onError or onCompleted.
        onLoadingData()
        loadWeeklyConfig()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        updatedate_text.setOnClickListener{
            chooseDate()
        }
        submit_btn.setOnClickListener {
            submitBtn()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KeyboardConflictCompat.assistWindow(window)
    }

    private fun onLoadingData(){
        loadingDialog = AlertDialog.Builder(this).setView(LoadingView(this,"数据加载中，请稍后...").Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private fun loadWeeklyConfig(){
        // Responses are observed on the main thread, so the observers can change views directly.
        NetworkHelper.getObjectNetworkServer().GetWeeklyConfig(batch_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetWeeklyConfigResult>{
                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        CommonFunctions.Toast(this@EditMyWeeklyActivity,e!!.toString())
                    }

                    override fun onNext(t: GetWeeklyConfigResult?) {
                        when(t!!.resultType){
                            0 -> {
                                val appendData = t.appendData
                                // Reflection over the config bean: each declared field name maps
                                // to two optional views, one with id name + "_view" and one with
                                // id name + "_text".
                                val declaredFields = appendData.javaClass.declaredFields
                                if (declaredFields != null) {
                                    // 按字段名显示已配置的输入项，并填入其配置内容
                                    for (value in declaredFields) {
                                        // getIdentifier returns 0 when no such id exists; no view
                                        // carries that id, so the lookup yields null and the field
                                        // is skipped.
                                        val resId =
                                                resources.getIdentifier(value.name + "_view", "id", applicationContext.packageName)
                                        var relativeLayout = findViewById(resId) as RelativeLayout?
                                        if (relativeLayout != null){
                                            // The bean's fields may be private, so access must be
                                            // opened before get is called.
                                            value.isAccessible = true
                                            if (value.get(appendData) != null){
                                                // A layout is only ever made visible, never hidden,
                                                // so a null config field leaves it as the layout
                                                // defines it.
                                                relativeLayout.visibility = View.VISIBLE
                                            }
                                        }

                                        val rid =
                                                resources.getIdentifier(value.name + "_text", "id", applicationContext.packageName)
                                        var textView = findViewById(rid) as TextView?
                                        if (textView != null){
                                            value.isAccessible = true
                                            if (value.get(appendData) != null){
                                                textView.text = value.get(appendData).toString()
                                            }
                                        }
                                    }
                                }

                                // The detail is requested only after a successful config pass, so
                                // the configured views are already revealed when they are filled.
                                loadData()
                            }
                            else -> {
                                // A non-zero resultType shows the server message, and the detail
                                // is never loaded.
                                CommonFunctions.Toast(this@EditMyWeeklyActivity,t.message)
                            }
                        }
                    }

                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                })
    }

    private fun loadData(){
        NetworkHelper.getObjectNetworkServer().GetWeeklyDetail(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<WeeklyDetailResult>{
                    override fun onError(e: Throwable?) {
                        // A failed detail request offers no retry here; confirming the dialog
                        // closes the activity.
                        AlertDialog.Builder(this@EditMyWeeklyActivity)
                                .setTitle("提示")
                                .setMessage("获取周记详情失败，请重试")
                                .setPositiveButton("确定", DialogInterface.OnClickListener { di, i ->
                                    finish()
                                })
                                .create()
                                .show()
                    }

                    override fun onNext(t: WeeklyDetailResult?) {
                        when(t!!.resultType){
                            0 -> {
                                val list = t.appendData
                                // Only the first entry of the detail list is used.
                                val listItem = list[0] as WeeklyDetailResult.AppendDataBean
                                // A null date becomes an empty string, which submitBtn treats as
                                // missing and refuses to send.
                                PageData.BeginDate = if (listItem.beginDate == null) "" else CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(listItem.beginDate))
                                PageData.EndDate = if (listItem.endDate == null) "" else CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(listItem.endDate))
                                val dataF = listItem.javaClass.declaredFields
                                if (dataF != null) {
                                    // 按字段名填充对应控件，"/Date(" 格式的时间戳转换为日期
                                    for (df in dataF) {
                                        // Unlike the config pass, the view id must equal the field
                                        // name exactly, with no suffix.
                                        val resId = resources.getIdentifier(df.name, "id", applicationContext.packageName)
                                        val textView = findViewById(resId) as TextView?
                                        if (textView != null) {
                                            df.isAccessible = true
                                            textView.text = if (df.get(listItem) != null) if (df.get(listItem).toString().indexOf("/Date(") != -1) CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(df.get(listItem).toString())) else df.get(listItem).toString() else ""
                                        }
                                    }
                                }
                            }
                            else -> {
                                CommonFunctions.Toast(this@EditMyWeeklyActivity,t.message)
                                // Any non-zero resultType closes the screen after the toast.
                                finish()
                            }
                        }
                    }

                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }
                })
    }

    override fun onOptionsItemSelected(menuItem: MenuItem?): Boolean {
        // Home closes the activity, but the item is still passed to the superclass, whose result
        // is returned.
        if (menuItem!!.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    fun chooseDate(){
        TimePickerDialog.Builder().apply {
            setCallBack(object : OnDateSetListener{
                override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
                    // Formatting the milliseconds and parsing them back starts the calendar at
                    // midnight of the chosen day, dropping the time of day.
                    val mformat = SimpleDateFormat("yyyy-MM-dd")
                    val d=Date(millseconds)
                    val date = mformat.format(d)
                    // UpdateDate shows the picked day itself, not the week range.
                    UpdateDate.text = date
                    val calendar = Calendar.getInstance()
                    calendar.time = mformat.parse(date)
                    // 星期几：周一为1，周日为7
                    val week = if (calendar.get(Calendar.DAY_OF_WEEK)-1 == 0)7 else calendar.get(Calendar.DAY_OF_WEEK)-1
                    val cal = GregorianCalendar()
                    // 将字符串解析为一个日期对象
                    val d_active = mformat.parse(date)
                    cal.time = d_active
                    Log.e("week",week.toString())
                    // 所选日期所在周的周一
                    cal.set(Calendar.DATE,cal.get(Calendar.DATE)-week+1)
                    Log.e("time",mformat.format(cal.time))
                    PageData.BeginDate = mformat.format(cal.time)
                    // 所选日期所在周的周日
                    cal.set(Calendar.DATE,cal.get(Calendar.DATE)+6)
                    Log.e("time",mformat.format(cal.time))
                    PageData.EndDate = mformat.format(cal.time)

                    // The title is rebuilt from the user name and the new range, so any manual
                    // edit to WeeklyTitle is replaced whenever a date is picked.
                    WeeklyTitle.setText(loginResult.appendData.userName+PageData.BeginDate+"到"+ PageData.EndDate+"周记")

                }
            })
            setCancelStringId("取消")
            setSureStringId("确定")
            setTitleStringId("开始时间")
            setYearText("年")
            setMonthText("月")
            setDayText("日")
            setHourText("时")
            setMinuteText("分")
            setCyclic(false)
            // 365 * 24 * 60 * 60 is 31,536,000 and fits in an Int; the trailing 1000L makes the
            // product the Long 31,536,000,000 ms, so the picker spans 365 days either side of now.
            setMinMillseconds(System.currentTimeMillis() - 365 * 24 * 60 * 60 * 1000L)
            setMaxMillseconds(System.currentTimeMillis() + 365 * 24 * 60 * 60 * 1000L)
            setCurrentMillseconds(System.currentTimeMillis())
            // Picks a day only; the callback drops any time of day anyway.
            setType(Type.YEAR_MONTH_DAY)
            setWheelItemTextSize(12)
            setThemeColor(resources.getColor(R.color.colorPrimary))
        }.build().show(supportFragmentManager, "all")
    }

    private fun createData(): MutableMap<String, String> {
        // Every value is sent as a string, including the numeric ids and the timestamp.
        var data = emptyMap<String, String>().toMutableMap()
        data["ID"] = item.id.toString()
        data["Creater"] = loginResult.appendData.id.toString()
        data["ActivityID"] = batch_id.toString()
        data["WeeklyTitle"] = WeeklyTitle.text.toString()
        data["BeginDate"] = PageData.BeginDate
        data["EndDate"] = PageData.EndDate
        data["WeeklyContent"] = Field1.text.toString()
        data["Problem"] = Field2.text.toString()
        data["Resolvent"] = Field3.text.toString()
        data["Advantage"] = Field4.text.toString()
        data["Insufficient"] = Field5.text.toString()
        // One clock read feeds both the hashed string and the TimeStamp entry, so the two match.
        val timeStamp = System.currentTimeMillis()
        // 签名：MD5(ID + 盐 + 时间戳) 取中间16位
        val sign = MD5Unit.MD5(item.id.toString() + "YOUR_TOKEN_SALT" + timeStamp)
        val key = sign.substring(8, 24)
        data["TimeStamp"] = timeStamp.toString()
        data["Token"] = key
        return data
    }

    fun submitBtn(){
        // The whole map, including the token, is built before validation.
        val data = createData()
        // Only the dates and the title are required; empty content fields are sent as empty
        // strings.
        if (data["EndDate"] == "" || data["BeginDate"] == "" || data["WeeklyTitle"] == ""){
            CommonFunctions.Toast(this@EditMyWeeklyActivity,"请认真填写相关信息")
        }else{
            // Shows a fresh loading dialog, which this request's onError or onCompleted dismisses.
            onLoadingData()
            NetworkHelper.getObjectNetworkServer().ModifyWeekly(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ModifyMyWeeklyResult>{
                        override fun onError(e: Throwable?) {
                            loadingDialog!!.dismiss()
                            CommonFunctions.Toast(this@EditMyWeeklyActivity,"周记修改失败，请重试")
                        }

                        override fun onNext(t: ModifyMyWeeklyResult?) {
                            // The server message is shown whatever the result. Only resultType 0
                            // closes the screen; otherwise the form stays open for another try.
                            CommonFunctions.Toast(this@EditMyWeeklyActivity,t!!.message)
                            if (t.resultType == 0){
                                finish()
                            }
                        }

                        override fun onCompleted() {
                            loadingDialog!!.dismiss()
                        }

                    })
        }
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Only the left text and the left button act, both as back; other title bar actions
            // are ignored.
            if (action == CommonTitleBar.ACTION_LEFT_TEXT || action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }
    }
}

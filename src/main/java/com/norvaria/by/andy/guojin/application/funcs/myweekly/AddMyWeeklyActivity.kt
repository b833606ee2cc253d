/*
 * Screen for writing and submitting a weekly report. On creation it shows a blocking loading
 * dialog and fetches a config for the cached batch id; each field of the returned data reveals and
 * fills layout views whose ids are derived from that field's name. Picking a date works out the
 * Monday-to-Sunday week around it, stores both ends in shared companion fields and pre-fills the
 * title. Submitting reads the form and those dates into a parameter map with a timestamp and
 * hashed token, sends it, and closes the screen on success. Both network calls share the one
 * loading dialog field, which is replaced each time it is shown.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetWeeklyConfigResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.SubmitWeeklyResult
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
import kotlinx.android.synthetic.main.activity_add_my_weekly.*
import java.io.IOException
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddMyWeeklyActivity @Throws(IOException::class) constructor() : BaseAppCompatActivity() {
    /**
     * Both values are read from the Reservoir cache while the activity is constructed, before
     * onCreate, so they must already be stored under these keys; the casts assume the stored types
     * match.
     */
    private val loginResult = Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {
    }.type) as LoginResult
    private val batch_id = Reservoir.get("BATCH_ID", object : TypeToken<Int>() {
    }.type) as Int
    private var loadingDialog: AlertDialog? = null

    /**
     * The dates live in a companion object, so they are shared by every instance and outlive a
     * finished activity; an empty string means no week has been picked, which submitBtn checks.
     */
    class PageData {
        companion object {
            var beginDate = ""
            var endDate = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_add_my_weekly)
        // The dialog shown here is dismissed only by the config request's onCompleted or onError.
        onLoadingData()
        loadWeeklyConfig()

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        updatedate_text.setOnClickListener {
            chooseDate()
        }
        submit_btn.setOnClickListener {
            submitBtn()
        }
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON, CommonTitleBar.ACTION_LEFT_TEXT -> this@AddMyWeeklyActivity.onBackPressed()
            }
        }
    }

    private fun onLoadingData() {
        // Each call builds a new dialog and overwrites the field, and touches outside it are
        // ignored so it stays up until the request ends.
        loadingDialog = AlertDialog.Builder(this).setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        this!!.loadingDialog!!.show()
    }

    private fun loadWeeklyConfig() {
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // observer can touch views directly.
        NetworkHelper.Companion.objectNetworkServer.GetWeeklyConfig(batch_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetWeeklyConfigResult> {
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        // The raw exception text is toasted.
                        CommonFunctions.Toast(this@AddMyWeeklyActivity, e!!.toString())
                    }

                    override fun onNext(t: GetWeeklyConfigResult?) {
                        // A resultType of 0 is treated as success; any other value only shows the
                        // server's message.
                        if (t!!.resultType == 0) {
                            val data = t.appendData

                            // 按字段名显示对应的 "<字段>_view" 布局并填充 "<字段>_text" 文本
                            val fields: Array<Field> = data.javaClass.declaredFields

                            if (fields != null) {
                                for (f in fields) {
                                    // A view is made visible only when the field's value is
                                    // non-null; it is never hidden here, so otherwise its layout
                                    // default decides. For a field named x, the ids looked up are
                                    // x_view and x_text.
                                    val view = findViewById(resources.getIdentifier(f.name + "_view", "id", applicationContext.packageName)) as RelativeLayout?
                                    if (view != null) {
                                        // declaredFields includes private fields, so access must
                                        // be opened before get can read them.
                                        f.isAccessible = true
                                        if (f.get(data) != null) {
                                            view.visibility = View.VISIBLE
                                        }
                                    }
                                    val textView = findViewById(resources.getIdentifier(f.name + "_text", "id", applicationContext.packageName)) as TextView?
                                    if (textView != null) {
                                        f.isAccessible = true
                                        if (f.get(data) != null) {
                                            // The value's toString is shown as-is, whatever its
                                            // type.
                                            textView.text = f.get(data).toString()
                                        }
                                    }
                                }
                            }
                        } else {
                            CommonFunctions.Toast(this@AddMyWeeklyActivity, t.message)
                        }
                    }

                })
    }


    /**
     * Opens a day-only picker ranging from 365 days before now to 730 days after (31536000000 ms
     * is 365 days). The callback shows the chosen day, derives its week and rewrites the title.
     */
    fun chooseDate() {
        val mDialogAll: TimePickerDialog = TimePickerDialog.Builder()
                .setCallBack { _, millSeconds ->
                    val sf = SimpleDateFormat("yyyy-MM-dd")
                    val timesubstring: String = sf.format(Date(millSeconds))//获得时间段-单天日期
                    val describe2 = findViewById(R.id.UpdateDate) as TextView
                    describe2.setText(timesubstring)
                    //计算一个时间是一周的第几天
                    //存储周一日期和周日日期
                    val cal = Calendar.getInstance()
                    cal.time = sf.parse(timesubstring)
                    // DAY_OF_WEEK runs Sunday=1 to Saturday=7; subtracting 1 gives Monday=1 to
                    // Saturday=6 and Sunday=0, which is kept as 7 so Sunday ends the week.
                    // Wednesday (4) gives week 3.
                    var week = 7
                    if (!(cal.get(Calendar.DAY_OF_WEEK) - 1 == 0)) {
                        week = cal.get(Calendar.DAY_OF_WEEK) - 1 //此处如果都是1的话则零代表周日
                    }

                    val star = sf.parse(timesubstring)
                    var beginTime = GregorianCalendar()
                    beginTime.time = star
                    // Subtracting week-1 days lands on Monday: Wednesday goes back 2 days, Sunday
                    // back 6. Calendar normalises a day below 1 into the previous month.
                    Log.e("week", week.toString())
                    //计算本周一的日期
                    beginTime!!.set(Calendar.DATE, beginTime.get(Calendar.DATE) - (week - 1))
                    Log.e("time", sf.format(beginTime.time))
                    // After Monday is stored, the same calendar moves forward six days to that
                    // week's Sunday, which becomes endDate.
                    PageData.beginDate = sf.format(beginTime.time)

                    //计算beginTime的结束日期
                    beginTime!!.set(Calendar.DATE, beginTime.get(Calendar.DATE) + 6)
                    Log.e("time", sf.format(beginTime.time))
                    PageData.endDate = sf.format(beginTime.time)

                    val title = findViewById(R.id.WeeklyTitle) as EditText
                    // The title is the user name, begin date, "到", end date and "周记" joined, and
                    // it replaces whatever the user had typed there.
                    title.setText(loginResult.appendData.userName + PageData.beginDate + "到" + PageData.endDate + "周记")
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
                .setMinMillseconds(System.currentTimeMillis() - 31536000000L)
                .setMaxMillseconds(System.currentTimeMillis() + 31536000000L * 2)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextSize(12)
                .setThemeColor(resources.getColor(R.color.colorPrimary)).build()
        // The picker is a dialog fragment shown through the support fragment manager under the tag
        // "all".
        mDialogAll.show(supportFragmentManager, "all")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Called here because a window is attached by this point.
        KeyboardConflictCompat.assistWindow(window)
    }

    /**
     * The values are read fresh from the views on every call, so the map reflects the form at
     * submit time; the dates come from the shared PageData fields.
     */
    private fun createData(): Map<String, String> {
        val params: MutableMap<String, String> = mutableMapOf<String, String>()
        params.put("Creater", loginResult.appendData.id.toString())
        params.put("ActivityID", batch_id.toString())
        val title = findViewById(R.id.WeeklyTitle) as EditText
        params.put("WeeklyTitle", title.text.toString())
        params.put("BeginDate", PageData.beginDate)
        params.put("EndDate", PageData.endDate)
        val field1 = findViewById(R.id.Field1) as EditText
        params.put("WeeklyContent", field1.text.toString())
        val field2 = findViewById(R.id.Field2) as EditText
        params.put("Problem", field2.text.toString())
        val field3 = findViewById(R.id.Field3) as EditText
        params.put("Resolvent", field3.text.toString())
        val field4 = findViewById(R.id.Field4) as EditText
        params.put("Advantage", field4.text.toString())
        val field5 = findViewById(R.id.Field5) as EditText
        params.put("Insufficient", field5.text.toString())
        val timeStamp = System.currentTimeMillis()
        // The token hashes the creator id, "GJWeekly" and the same timestamp that is sent as
        // TimeStamp, then keeps characters 8 to 23 of the digest string, so the digest must be at
        // least 24 characters or substring throws.
        val RandCheckStr = MD5Unit.MD5(loginResult.appendData.id.toString() + "GJWeekly" + timeStamp).substring(8, 24)
        params.put("TimeStamp", timeStamp.toString())
        params.put("Token", RandCheckStr)
        return params
    }

    fun submitBtn() {
        val params = createData()
        // Only the dates and title are required; the five content fields may be sent empty. The
        // dates stay empty until a day is picked.
        if (params.get("EndDate") != "" && params.get("BeginDate") != "" && params.get("WeeklyTitle") != "") {
            // A fresh loading dialog is shown for the submit; it is dismissed by onCompleted or
            // onError below.
            onLoadingData()
            NetworkHelper.Companion.objectNetworkServer.SubmitWeekly(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<SubmitWeeklyResult> {
                        override fun onCompleted() {
                            loadingDialog!!.dismiss()
                        }

                        override fun onError(e: Throwable?) {
                            loadingDialog!!.dismiss()
                            // A fixed retry message is shown instead of the exception text.
                            CommonFunctions.Toast(this@AddMyWeeklyActivity, "周记提交失败，请重试")
                        }

                        override fun onNext(t: SubmitWeeklyResult?) {
                            // The server's message is always toasted; the screen closes only when
                            // resultType is 0, otherwise it stays open with the form intact for
                            // another try.
                            CommonFunctions.Toast(this@AddMyWeeklyActivity, t!!.message)
                            if (t!!.resultType == 0)
                                finish()
                        }

                    })
        } else {
            CommonFunctions.Toast(this, "请认真填写相关信息")
        }
    }
}

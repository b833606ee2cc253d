/*
 * Shows one student's check-in and check-out records for a chosen date range. On create, it resets
 * the shared page state and asks MyStudentsPresenter for the logged-in user's students in the
 * cached batch; the results fill a dropdown of names. The user must pick a start date before an
 * end date, then Search sends the selected student's ID and both dates to the network service. The
 * returned records are copied into datas and drawn by StudentListAdapter. The selected position
 * and dates live in the PageRecord companion, which every handler reads and writes.
 */
package com.norvaria.by.andy.guojin.application.funcs.studentchecklist

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.MyStudentsContract
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.model.MyStudentResult
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.presenter.MyStudentsPresenter
import com.norvaria.by.andy.guojin.application.funcs.studentchecklist.mvc.model.StudentCheckListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit

import org.angmarch.views.NiceSpinner
import org.jetbrains.anko.textColor

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class StudentCheckListActivity : BaseAppCompatActivity(), MyStudentsContract.View
{
    // Created in onLoadingMyStudents and dismissed in both presenter callbacks; the non-null
    // assertions there rely on onCreate showing it before the request starts.
    private var loadingDialog : AlertDialog? = null // 数据加载对话框
    // Read lazily from the Reservoir cache on first use, which is the presenter call in onCreate;
    // a missing entry fails there.
    private val loginResult : LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>(){}.type) }
    // The batch whose students are listed; read lazily from the Reservoir cache the same way.
    private val batchID : Int by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>(){}.type) }
    private val dropListView : NiceSpinner by lazy { findViewById<NiceSpinner>(R.id.nice_spinner) }
    private val listView : ListView by lazy { findViewById<ListView>(R.id.listView) }

    // Filled in step with names, so spinner position i always refers to data[i]; Search and the
    // adapter both index it through PageRecord.index.
    private val data = ArrayList<MyStudentResult.AppendDataBean?>()
    private val names = ArrayList<String>()
    // Records from the latest successful search; cleared and refilled on each one and read by
    // StudentListAdapter.
    private val datas = ArrayList<StudentCheckListResult.AppendDataBean?>()

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_student_check_list)
        // PageRecord is a companion object and outlives this activity, so dates from an earlier
        // visit would otherwise pass Search's check.
        PageRecord.startTime = null
        PageRecord.endTime = null
        // The dialog must exist before the request is made, because both callbacks dismiss it.
        onLoadingMyStudents()
        MyStudentsPresenter(this).doGetMyStudent(loginResult!!.appendData!!.id, batchID!!)
        findViewById<CommonTitleBar>(R.id.titlebar).setBackgroundResource(R.drawable.shape_gradient) // 设置titlebar背景
        findViewById<CommonTitleBar>(R.id.titlebar).setListener(OnTitleBarListener())
        findViewById<RelativeLayout>(R.id.leave_start_time_view).setOnClickListener { ShowLeaveStartTimeChooseView() }
        findViewById<RelativeLayout>(R.id.leave_end_time_view).setOnClickListener { ShowLeaveEndTimeChooseView() }
        findViewById<Button>(R.id.search_btn).setOnClickListener { Search() }
    }

    override fun onLoadingMyStudents()
    {
        // The dialog cannot be dismissed by tapping outside it, so it stays up until a presenter
        // callback closes it.
        loadingDialog = AlertDialog.Builder(this).setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun onLoadMyStudentsSuccess(myStudentResult : MyStudentResult)
    {
        loadingDialog!!.dismiss()
        // Each student adds one bean and one name, keeping the two lists aligned by index.
        myStudentResult.appendData.forEach {
            data.add(it)
            names.add(it.userName)
        }
        // 将数据绑定到下拉列表控件中
        val list = LinkedList<String?>(names)
        dropListView.attachDataSource(list)
        // Starts at the first student, so Search uses data[0] until the user picks another name.
        PageRecord.index = 0
        dropListView.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long)
            {
                // Only the position is stored; Search and the adapter look up the bean from data
                // when they need it.
                PageRecord.index = position
            }
            override fun onNothingSelected(p0: android.widget.AdapterView<*>?) {}
        }
    }

    override fun onLoadMyStudentsError(ErrorMsg : String)
    {
        loadingDialog!!.dismiss()
        // The error text is not shown; a fixed message is shown instead, and pressing OK closes
        // the activity because the page is of no use without students.
        AlertDialog.Builder(this).setTitle("提示").setMessage("暂时没有查询到数据，请稍后再试").setPositiveButton("确定", DialogInterface.OnClickListener {
            dialogInterface, i -> finish()
        }).create().show()
    }

    fun ShowLeaveStartTimeChooseView()
    {
        val dialog = TimePickerDialog.Builder().setCallBack(object : OnDateSetListener {
            override fun onDateSet(timePickerView : TimePickerDialog?, millseconds : Long)
            {
                // The picker gives milliseconds; only the date part is kept as a yyyy-MM-dd
                // string. That string is sent to the server and also sets the end picker's
                // minimum. The picker range is the last 365 days up to now.
                val time = SimpleDateFormat("yyyy-MM-dd").format(Date(millseconds))
                PageRecord.startTime = time
                findViewById<TextView>(R.id.leave_start_time).text = time
                findViewById<TextView>(R.id.leave_start_time).textColor = 0xFF000000.toInt()
            }
        })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("开始时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(365))
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextSize(12)
                .setThemeColor(resources.getColor(R.color.colorPrimary))
                .build()
        dialog.show(supportFragmentManager, "all")
    }

    fun ShowLeaveEndTimeChooseView()
    {
        // The end picker's lower bound comes from the start date, so it cannot be built without
        // one.
        if (PageRecord.startTime == null) CommonFunctions.Toast(this, "请先选择开始时间")
        else
        {
            // Minimum is midnight of the chosen start date, built by appending " 00:00:00" to the
            // yyyy-MM-dd string and converting it with dateToStamp. Days before the start cannot
            // be picked.
            val dialog = TimePickerDialog.Builder().setCallBack(object : OnDateSetListener {
                override fun onDateSet(timePickerView : TimePickerDialog?, millseconds : Long)
                {
                    val time = SimpleDateFormat("yyyy-MM-dd").format(Date(millseconds))
                    findViewById<TextView>(R.id.leave_end_time).text = time
                    PageRecord.endTime = time
                    findViewById<TextView>(R.id.leave_end_time).textColor = 0xFF000000.toInt()
                }
            })
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("结束时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(CommonFunctions.dateToStamp("${PageRecord.startTime} 00:00:00"))
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextSize(12)
                    .setThemeColor(resources.getColor(R.color.colorPrimary))
                    .build()
            dialog.show(supportFragmentManager, "all")
        }
    }

    fun Search()
    {
        // Both dates must be set first; isNullOrEmpty also rejects empty strings, not just the
        // null values set in onCreate.
        if (PageRecord.startTime.isNullOrEmpty() || PageRecord.endTime.isNullOrEmpty()) CommonFunctions.Toast(this, "请先选择开始时间和结束时间")
        else if (data.isEmpty()) CommonFunctions.Toast(this, "暂时没有查询到数据，请稍后再试")
        else
        {
            // Removes the previous results right away, so old rows are not shown while the new
            // request is running or after it returns nothing.
            listView.adapter = null
            // The student currently selected in the spinner; the start and end dates are sent as
            // the yyyy-MM-dd strings from the pickers.
            val bean = data[PageRecord.index]
            // The request runs on the IO scheduler and results are delivered on the main thread,
            // so onNext can touch views directly.
            NetworkHelper.objectNetworkServer
                    .GetCheckListByStudentID(bean!!.studentID, PageRecord.startTime!!, PageRecord.endTime!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<StudentCheckListResult?> {
                        override fun onCompleted() {}
                        override fun onNext(t : StudentCheckListResult?)
                        {
                            // A null appendData means no records; the server's message is shown
                            // and the list stays empty because its adapter was cleared above.
                            if (t!!.appendData == null) CommonFunctions.Toast(this@StudentCheckListActivity, t.message)
                            else
                            {
                                // Cleared before refilling, so rows from an earlier search are not
                                // mixed in; a new adapter is then attached to show them.
                                datas!!.clear()
                                t.appendData!!.forEach { datas!!.add(it) }
                                listView.adapter = StudentListAdapter()
                            }
                        }
                        override fun onError(e : Throwable?)
                        {
                            // Network or parsing failures show the exception text; the list stays
                            // empty.
                            CommonFunctions.Toast(this@StudentCheckListActivity, e!!.toString())
                        }
                    })
        }
    }

    override fun onOptionsItemSelected(item : MenuItem?) : Boolean
    {
        // The home button closes the activity, and the event is still passed to the base class.
        if (item!!.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    // One row per record in datas. Every row shows the same student, the one at PageRecord.index,
    // next to that record's times and places.
    inner class StudentListAdapter : BaseAdapter()
    {
        override fun getItem(position : Int) : Any
        {
            return this@StudentCheckListActivity.datas[position]!!
        }

        override fun getItemId(position : Int) : Long = (position.toLong())

        override fun getCount() : Int = (this@StudentCheckListActivity.datas!!.size)

        override fun getView(position : Int, convertView : View?, parent : ViewGroup?) : View
        {
            // A new row view is inflated on each call; convertView is not reused.
            var itemView : View = LayoutInflater.from(this@StudentCheckListActivity).inflate(R.layout.view_student_check_list_item, null)
            val student = this@StudentCheckListActivity.data[PageRecord.index]
            // The short label is the second and third characters of a name that has three or more
            // characters; for example, "ABCD" gives "BC". Shorter names are shown whole.
            itemView.findViewById<TextView>(R.id.batch_short_name).text = if (student!!.userName!!.length >= 3) student.userName!!.substring(1, 3) else student.userName
            itemView.findViewById<TextView>(R.id.batch_name).text = student.userName
            // The raw check-in date goes through findTimeStamp and then TimeStamp2DateTime for
            // display. A null value shows the placeholder text instead. The check-out time below
            // is handled the same way.
            itemView.findViewById<TextView>(R.id.batch_start_date).text = "签到时间：" + (if (this@StudentCheckListActivity.datas!![position]!!.checkInDate != null) CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(this@StudentCheckListActivity.datas!![position]!!.checkInDate!!)) else "暂无记录")
            // Places are shown as received, with the same placeholder when null.
            itemView.findViewById<TextView>(R.id.batch_end_date).text = "签到地点：" + (if (this@StudentCheckListActivity.datas!![position]!!.checkInPlace != null) this@StudentCheckListActivity.datas!![position]!!.checkInPlace else "暂无记录")
            itemView.findViewById<TextView>(R.id.sign_out_time).text = "签退时间：" + (if (this@StudentCheckListActivity.datas!![position]!!.checkOutDate != null) CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(this@StudentCheckListActivity.datas!![position]!!.checkOutDate!!)) else "暂无记录")
            itemView.findViewById<TextView>(R.id.sign_out_place).text = "签退地点：" + (if (this@StudentCheckListActivity.datas!![position]!!.checkOutPlace != null) this@StudentCheckListActivity.datas!![position]!!.checkOutPlace else "暂无记录")
            return itemView
        }
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener
    {
        override fun onClicked(v : View?, action : Int, extra : String?)
        {
            // Action codes 0x01 and 0x02 both act like the back button; other title bar actions
            // are ignored.
            if (action == 0x02 || action == 0x01) onBackPressed()
        }
    }

    // Held in a companion object. The dates are cleared when the screen opens, and the student
    // position is reset to 0 when the student list loads.
    class PageRecord {
        companion object {
            /**
             * Position into data of the chosen student.
             */
            var index = 0
            /**
             * Dates as yyyy-MM-dd strings, null until picked.
             */
            var startTime: String? = null
            var endTime: String? = null
        }
    }
}

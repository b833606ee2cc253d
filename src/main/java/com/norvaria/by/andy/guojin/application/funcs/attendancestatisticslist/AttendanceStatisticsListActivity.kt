/*
 * Shows attendance statistics for one department over a date range, with pull-to-refresh. On
 * create, the list adapter is built first, and then a loading dialog is shown while the department
 * tree is fetched. That tree fills the dropdown, picks a default department and starts the first
 * statistics load. Later loads are started by pull-to-refresh, by picking a department or by
 * setting the end date. Every request is held in one CompositeSubscription, which is cleared when
 * the activity is destroyed.
 */
package com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist.adapter.AttendanceStatisiticsAdapter
import com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist.bean.AttendanceStatisticsBean
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.DepartmentListBean
import com.norvaria.by.andy.guojin.application.login.FilterAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.activity_stuscorestactistic.*
import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class AttendanceStatisticsListActivity : AppCompatActivity() {
    /**
     * Read lazily from the Reservoir cache under "USER_INFO". The first read happens in initSchool
     * during onCreate. Both requests take the user ID from it, and loadData uses its departmentID
     * as a fallback.
     */
    private val loginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }
    private val batchID by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) }
    /**
     * 31536000000 ms is 365 × 86,400,000, or 365 days, so the default start is one year before now
     * and the end is today. Both are yyyy-MM-dd strings in the default locale that loadData later
     * extends with times.
     */
    private var kaishi = TimeUtils.millis2String(System.currentTimeMillis() - 31536000000L, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
    private var jieshu = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
    /**
     * Dropdown labels built from the tree's second level; it is only appended to, and duplicate
     * names are kept.
     */
    private val schoolName = ArrayList<String>()
    private var mDepartmentListBean: DepartmentListBean? = null
    private var loadingDialog: AlertDialog? = null
    private var adapter: AttendanceStatisiticsAdapter? = null
    private val subscriptions = CompositeSubscription()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stuscorestactistic)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.text = "考勤统计"
        refreshLayout.setRefreshHeader(MaterialHeader(this@AttendanceStatisticsListActivity))
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData()
            }
        })
        // Builds the adapter that loadData's onNext dereferences with !!, before initSchool can
        // trigger a load.
        setRecyclerView()
        initSchool()
        car_shijian.visibility = View.VISIBLE
        tv_kaishi.text = kaishi
        ll_kaishi.setOnClickListener {
            setkaishi(1)
        }
        tv_jieshu.text = jieshu
        ll_jieshu.setOnClickListener {
            setkaishi(2)
        }
        // Choosing a department calls autoRefresh, which runs onRefresh and then loadData, so the
        // new text is matched against the stored tree.
        departListAT.onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->
            refreshLayout.autoRefresh()
        }
        // Tapping the row or the field opens the dropdown, but only if it is not already open.
        departLis.setOnClickListener {
            if (!departListAT.isPopupShowing)
                departListAT.showDropDown()
        }
        departListAT.setOnClickListener {
            if (!departListAT.isPopupShowing)
                departListAT.showDropDown()
        }

    }

    /**
     * An argument of 1 edits the start date and any other value edits the end date. Only the end
     * date refreshes the list; a new start date is used on the next load. The picker spans from
     * 365 days before now to 4 × 365 days after now, and it opens on the currently stored date
     * string.
     */
    private fun setkaishi(kaishijieshu: Int) {
        val kaishiDialog = TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(dialog: TimePickerDialog, millseconds: Long) {
                        if (kaishijieshu == 1) {
                            kaishi = TimeUtils.millis2String(millseconds, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                            tv_kaishi.text = kaishi
                        } else {
                            jieshu = TimeUtils.millis2String(millseconds, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                            tv_jieshu.text = jieshu
                            refreshLayout.autoRefresh()
                        }
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(if (kaishijieshu == 1) "开始时间" else "结束时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 31536000000L)
                .setMaxMillseconds(System.currentTimeMillis() + 31536000000L * 4)
                .setCurrentMillseconds(TimeUtils.string2Millis(if (kaishijieshu == 1) kaishi else jieshu
                        , SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextSize(12)
                .setThemeColor(resources.getColor(R.color.colorPrimary))
                .build()
        kaishiDialog.show(this@AttendanceStatisticsListActivity.supportFragmentManager, "all")
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Action codes 1 and 2 both go back; every other action is ignored.
            if (action == 2 || action == 1) {
                onBackPressed()
            }
        }
    }

    /**
     * Until initSchool has stored mDepartmentListBean no tree is searched. The department falls
     * back to the user's own; when several tree children share the typed
     * text, the last match wins.
     */
    private fun loadData() {
        // Kept when the tree is not loaded yet or no child's text equals the field's text.
        var departmentID = loginResult.appendData.departmentID
        mDepartmentListBean?.appendData?.forEach {
            it.children?.forEach { department ->
                department?.apply {
                    if (departListAT.text.toString() == department.text)
                        departmentID = department.id.toInt()
                }
            }
        }
        // Sends whole days: a start day D and end day E become "D 00:00:00" and "E 23:59:59", so
        // both days are fully included.
        subscriptions.add(NetworkHelper.objectNetworkServer.GetAttendanceStatisticsList(departmentID,
                batchID!!, loginResult.appendData.getID(), "$kaishi 00:00:00", "$jieshu 23:59:59")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AttendanceStatisticsBean> {
                    // Ends the loading dialog and the refresh animation, so a failed request never
                    // leaves the UI spinning.
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@AttendanceStatisticsListActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }

                    // onNext runs before onCompleted, so during a pull refresh isRefreshing is
                    // still true and the list is replaced. The first load from initSchool is not a
                    // refresh, so its rows are appended to the still-empty adapter. Code 64 clears
                    // the list so the empty view shows; any other code leaves the list unchanged.
                    override fun onNext(t: AttendanceStatisticsBean?) {
                        when {
                            t!!.resultType == 0 -> {
                                when {
                                    refreshLayout.isRefreshing ->
                                        adapter!!.setNewData(t.appendData)
                                    else ->
                                        adapter!!.addData(t.appendData)
                                }
                            }
                            t.resultType == 64 -> {
                                adapter!!.setNewData(ArrayList<AttendanceStatisticsBean.AppendDataBean>())
                            }
                        }
                    }

                    // Also dismisses the dialog opened by initSchool, so it stays up until the
                    // first statistics load finishes.
                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }
                }))
    }

    /**
     * Opens the loading dialog, then fetches the department tree for the user. A tree with
     * resultType 0 fills the dropdown and starts the first load; failure or any other code shows a
     * toast and closes the dialog.
     */
    private fun initSchool() {
        onLoadingData()
        subscriptions.add(NetworkHelper.objectNetworkServer.GetSubjectTree(loginResult.appendData.getID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DepartmentListBean> {
                    // Intentionally empty, because onNext or onError always handle the dialog.
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@AttendanceStatisticsListActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                    }

                    override fun onNext(t: DepartmentListBean?) {
                        // For any code other than 0 the dialog is dismissed and no data loads.
                        if (t!!.resultType == 0) {
                            // Takes the text of each non-null child under each top-level node;
                            // top-level nodes themselves are not listed.
                            t.appendData.forEach {
                                it.children?.forEach { department ->
                                    department?.apply { schoolName.add(department.text) }
                                }
                            }
                            // Stored so that loadData can turn the selected text back into a
                            // department ID.
                            mDepartmentListBean = t
                            LogUtils.e(schoolName)
                            // The first child of the first top-level node becomes the default
                            // selection; without one the text stays empty.
                            departListAT.setText(t.appendData.firstOrNull()?.children?.firstOrNull()?.text ?: "")
                            val schoolAdapter = FilterAdapter(this@AttendanceStatisticsListActivity, schoolName)
                            departListAT.dropDownVerticalOffset =
                                    CommonFunctions.dip2px(this@AttendanceStatisticsListActivity, 5f)
                            departListAT.setAdapter(schoolAdapter)
                            // The first statistics request starts here, after the default
                            // department text is set.
                            loadData()
                        } else {
                            CommonFunctions.Toast(this@AttendanceStatisticsListActivity, "网络请求失败！请稍后重试")
                            loadingDialog?.dismiss()
                        }
                    }
                }))
    }

    /**
     * Replaces loadingDialog with a new one that cannot be closed by touching outside it; the
     * request callbacks dismiss it.
     */
    private fun onLoadingData() {
        val builder = AlertDialog.Builder(this)
        loadingDialog = builder.setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    fun setRecyclerView() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        // Rows use view_biao3; the inflated empty view appears whenever the data list is empty.
        adapter = AttendanceStatisiticsAdapter(R.layout.view_biao3)
        adapter?.setEmptyView(View.inflate(this, R.layout.view_null_data, null))
        // Opens the detail screen with the tapped row passed under the extra key "item".
        adapter?.setOnItemClickListener { a, _, position ->
            startActivity<AttendanceStactisticDetailActivity>("item" to (a.getItem(position) as AttendanceStatisticsBean.AppendDataBean))
        }
        recyclerView.adapter = adapter
    }

    /**
     * Clearing unsubscribes pending requests, so their callbacks cannot touch views after
     * destruction; the dialog is dismissed before the window goes away.
     */
    override fun onDestroy() {
        subscriptions.clear()
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}

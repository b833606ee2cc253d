/*
 * Shows a list of teacher record reports for a chosen department and month. onCreate sets up the
 * title bar, pull-to-refresh and the list, then initSchool loads the user's department tree, fills
 * the drop-down, preselects the first entry and calls loadData. Later reloads all go through
 * refreshLayout.autoRefresh(): choosing a department, picking a month or pulling down fires
 * onRefresh, which calls loadData. loadData turns the selected department name into an id and
 * sends it with the cached batch id and the month text. Tapping a row opens SubsidyDetailActivity
 * with that row and the same month text.
 */
package com.norvaria.by.andy.guojin.application.funcs.subsidylist

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.DepartmentListBean
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.adapter.TeacherRecordReporListAdapter
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.model.TeacherRecordReporListBean
import com.norvaria.by.andy.guojin.application.login.FilterAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_stuscorestactistic.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 补贴清单一级界面
 */
class SubsidyListActivity : AppCompatActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the Reservoir cache on first access, which is the GetCollegaTree call in
     * initSchool, and reused after that.
     */
    private val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO",
                object : TypeToken<LoginResult>() {

                }.type)
    }
    /**
     * Read from the cache the first time loadData runs and sent unchanged with every list request.
     */
    private val batchID: Int by lazy {
        Reservoir.get<Int>("BATCH_ID",
                object : TypeToken<Int>() {

                }.type)
    }

    // 加载框
    private var loadingDialog: AlertDialog? = null

    /**
     * Created in setRecyclerView, which onCreate calls before initSchool, so the `!!` uses in the
     * request callbacks find it set.
     */
    private var adapter: TeacherRecordReporListAdapter? = null

    // 院系列表数据
    private var mDepartmentListBean: DepartmentListBean? = null

    /**
     * Department names in server order, used by the drop-down's FilterAdapter. Names are only ever
     * added, and initSchool runs once from onCreate.
     */
    private val schoolName = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stuscorestactistic)
        titlebar.centerTextView.text = "补贴清单"
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        refreshLayout.setEnableLoadMore(false)
        // Load-more is disabled, so a pull-down is the only gesture that reloads, and each reload
        // replaces the whole list.
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData()
            }
        })

        //初始化设置列表
        setRecyclerView()
        // 获取院系信息并调用数据
        initSchool()
        // 选择院系查询
        departListAT.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            refreshLayout!!.autoRefresh()
        }
        // 显示院系列表
        departLis.setOnClickListener {
            // The container and the field both open the drop-down, and neither reopens it while it
            // is already showing.
            if (!departListAT.isPopupShowing)
                departListAT.showDropDown()
        }

        departListAT.setOnClickListener {
            if (!departListAT.isPopupShowing)
                departListAT.showDropDown()
        }
        //选择时间查询
        car_shijian2.visibility = View.VISIBLE
        // Opens the month picker. A picked month reloads the list through autoRefresh.
        car_shijian2.setOnClickListener {
            setkaishi()
        }

        //设置当前年月
        tv_kaishi2.text = TimeUtils.millis2String(Date().time, SimpleDateFormat("yyyy-MM", Locale.getDefault()))

    }

    /**
     * 年月选择器
     */
    private fun setkaishi() {

        // The range runs from one year before now to four years after. The first bound multiplies
        // in Int up to 86,400,000 ms per day, and only `* 365L` widens it to Long
        // (31,536,000,000). The second starts with 1000L, giving 126,144,000,000 ms, which would
        // overflow Int.
        TimePickerDialog
                .Builder()
                .setCallBack { dialog, millseconds ->
                    tv_kaishi2.text = TimeUtils.millis2String(millseconds, SimpleDateFormat("yyyy-MM", Locale.getDefault()))
                    // autoRefresh triggers onRefresh, so isRefreshing is true when the response
                    // arrives and the list is replaced rather than appended.
                    refreshLayout!!.autoRefresh()
                }
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 365L)
                .setMaxMillseconds(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365 * 4)
                .setCurrentMillseconds(Date().time)
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextSize(12)
                .setThemeColor(resources.getColor(R.color.colorPrimary))
                .build().show(supportFragmentManager, "all")
    }


    /**
     * 请求数据
     */
    private fun loadData() {
        // Falls back to the login's college id when no department name equals the field text, for
        // example before the tree loads or after the text is edited. With duplicate names, the
        // last match wins.
        var collegaID = loginResult.appendData.collegaID
        // 按所选院系名称查找院系ID
        mDepartmentListBean?.appendData?.forEach { row ->
            if (departListAT.text.toString() == row.text)
                collegaID = row.id.toInt()
        }


        // The month is sent exactly as shown in tv_kaishi2, in "yyyy-MM" form.
        NetworkHelper.getObjectNetworkServer().GetTeacherRecordReportList(collegaID, batchID, tv_kaishi2.text.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TeacherRecordReporListBean> {

                    // On failure the loading dialog and the refresh indicator are both closed, so
                    // neither is left spinning.
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@SubsidyListActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }

                    override fun onNext(t: TeacherRecordReporListBean?) {
                        // The first call comes straight from initSchool, not through autoRefresh.
                        // isRefreshing is then false, so the results are appended to the
                        // still-empty adapter.
                        if (t!!.resultType == 0) {

                            if (refreshLayout.isRefreshing) {
                                adapter!!.setNewData(t.appendData)
                            } else {
                                adapter!!.addData(t.appendData)
                            }

                        } else if (t.resultType == 64) {
                            adapter!!.setNewData(ArrayList())
                        }
                    }

                    // Also closes the dialog opened by initSchool, which stays up through the
                    // first list load.
                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }
                })
    }

    /**
     * 初始化学院列表
     */
    private fun initSchool() {
        onLoadingData()

        NetworkHelper.getObjectNetworkServer().GetCollegaTree(loginResult.appendData.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DepartmentListBean> {

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@SubsidyListActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                    }

                    // The dialog is closed here only when no department data was stored. Otherwise
                    // loadData is still running, and its own callbacks close the dialog.
                    override fun onCompleted() {
                        if (mDepartmentListBean == null) {
                            loadingDialog?.dismiss()
                        }
                    }

                    override fun onNext(t: DepartmentListBean?) {
                        // Only resultType 0 stores the bean for loadData's name-to-id lookup and
                        // starts the first list load.
                        if (t!!.resultType == 0) {
                            t.appendData.forEach({
                                schoolName.add(it.text)
                            })
                            mDepartmentListBean = t
                            LogUtils.e(schoolName)

                            // Preselects the first department, if there is one.
                            departListAT.setText(t.appendData.getOrNull(0)?.text)
                            //适配器
                            val familiarUniversityAdapter = FilterAdapter(this@SubsidyListActivity, schoolName)
                            // Converts a 5dp gap below the field into pixels for the pop-up.
                            departListAT.dropDownVerticalOffset = CommonFunctions.dip2px(this@SubsidyListActivity, 5F)
                            departListAT.setAdapter(familiarUniversityAdapter)

                            // Loads the list for the preselected department and the current month.
                            loadData()
                        }
                    }

                })


    }

    /**
     * 正在加载中
     */
    private fun onLoadingData() {
        // A new dialog is built on each call. An outside tap does not dismiss it; only the request
        // callbacks do.
        loadingDialog = AlertDialog.Builder(this).setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }


    /**
     * 设置列表数据
     */
    fun setRecyclerView() {

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        adapter = TeacherRecordReporListAdapter(R.layout.view_biao5)
        adapter!!.setOnItemClickListener(this)

        // Shown whenever the adapter holds no rows, such as before the first response or after
        // resultType 64.
        adapter!!.setEmptyView(View.inflate(this, R.layout.view_null_data, null))

        recyclerView.adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Passes the tapped row under "item" and the displayed month under "shijian".
        startActivity<SubsidyDetailActivity>("item" to (adapter!!.getItem(position) as TeacherRecordReporListBean.AppendDataBean), "shijian" to tv_kaishi2.text.toString())
    }


    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Title-bar action codes 1 and 2 both go back.
            if (action == 2 || action == 1) {
                onBackPressed()
            }
        }
    }


}

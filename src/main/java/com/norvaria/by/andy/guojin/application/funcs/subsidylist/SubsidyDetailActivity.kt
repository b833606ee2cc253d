/*
 * Shows the details for one list item passed in through the intent. Three counts and a period
 * string are displayed at once. Two network requests then fetch two price figures and a list of
 * detail rows, each keyed by the item's teacher ID, the cached batch ID and the period text read
 * back from the view. A modal loading dialog is opened before the requests, and whichever request
 * completes or fails first dismisses it. Every request's subscription goes into one
 * CompositeSubscription, which is released in onDestroy.
 */
package com.norvaria.by.andy.guojin.application.funcs.subsidylist

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.adapter.TeacherRecordReportDetailAdapter
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.model.TeacherRecordReporListBean
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.model.TeacherRecordReportDetailBean
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.model.TeacherReportpriceBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_subsidy_details.*
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class SubsidyDetailActivity : AppCompatActivity() {

    /**
     * Read lazily from the intent; onCreate and both loaders unwrap it with !!, so the screen
     * fails if the "item" extra is missing.
     */
    private val SouceBean: TeacherRecordReporListBean.AppendDataBean? by lazy {
        intent.getSerializableExtra("item") as TeacherRecordReporListBean.AppendDataBean?
    }

    /**
     * Shown in the shijian view; both requests then send that view's text rather than this value
     * directly.
     */
    private val Shijian: String? by lazy {
        intent.getStringExtra("shijian")
    }

    // result of login
    val loginResult: LoginResult by lazy {
        val type = object : TypeToken<LoginResult>() {}.type
        Reservoir.get<LoginResult>("USER_INFO", type)
    }

    /**
     * Cached batch ID sent with both requests alongside the teacher ID.
     */
    val batchID: Int by lazy {
        val type = object : TypeToken<Int?>() {}.type
        Reservoir.get<Int>("BATCH_ID", type)
    }
    private var adapter: TeacherRecordReportDetailAdapter? = null
    private var loadingDialog: android.app.AlertDialog? = null
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subsidy_details)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // These view writes need the layout inflated by setContentView above.
        shu1.text = SouceBean!!.recordCount.toString()
        shu2.text = SouceBean!!.enterpriseCount.toString()
        shu3.text = SouceBean!!.studentCount.toString()
        shijian.text = Shijian

        // The adapter must exist before loadList's callback calls adapter!!, and the dialog must
        // exist before either callback dismisses it, so these run in this order.
        setRecyclerView()
        onLoadingData()
        loadData()
        loadList()
    }

    private fun loadData() {
        // The request runs on the IO scheduler and its callbacks on the main thread, so onNext can
        // write to views directly.
        subscriptions.add(NetworkHelper.getObjectNetworkServer()
            .GetTeacherReportprice(SouceBean!!.teacherID, batchID,shijian.text.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TeacherReportpriceBean> {
                override fun onError(e: Throwable?) {
                    CommonFunctions.Toast(this@SubsidyDetailActivity, "网络请求失败！请稍后重试")
                    loadingDialog?.dismiss()
                }

                override fun onNext(t: TeacherReportpriceBean?) {
                    // Only resultType 0 updates the figures; any other value leaves them
                    // unchanged, and onCompleted still dismisses the dialog.
                    if (t!!.resultType == 0) {
                        benyuebutie.text =t.appendData.price1.toString()
                        yifafang.text=t.appendData.price2.toString()
                    }
                }

                override fun onCompleted() {
                    loadingDialog?.dismiss()
                }

            }))
    }

    private fun loadList() {
        subscriptions.add(NetworkHelper.getObjectNetworkServer()
            .GetTeacherRecordReportDetail(SouceBean!!.teacherID, batchID,shijian.text.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TeacherRecordReportDetailBean> {
                override fun onError(e: Throwable?) {
                    CommonFunctions.Toast(this@SubsidyDetailActivity, "网络请求失败！请稍后重试")
                    loadingDialog?.dismiss()
                }

                override fun onNext(t: TeacherRecordReportDetailBean?) {
                    if (t!!.resultType == 0) {
                        // Replaces the adapter's rows; an empty list brings up the empty view set
                        // in setRecyclerView.
                        adapter!!.setNewData(t.appendData)
                    }
                }

                override fun onCompleted() {
                    loadingDialog?.dismiss()
                }

            }))
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // left button (2) or left text (1) goes back
            when(action){
                2 -> onBackPressed()
                1 -> onBackPressed()
            }
        }

    }

    fun setRecyclerView() {
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Each row uses the view_biao6 layout.
        adapter = TeacherRecordReportDetailAdapter(R.layout.view_biao6)
        adapter!!.setEmptyView(View.inflate(this, R.layout.view_null_data, null))
        recyclerView.adapter = adapter
    }
    private fun onLoadingData() {
        // 加载loading
        loadingDialog = android.app.AlertDialog
            .Builder(this)
            .setView(LoadingView(this, "数据加载中，请稍后...").Build())
            .create()
        // Touching outside does not close the dialog, but cancelable is left at its default, so
        // the back key can still dismiss it.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun onDestroy() {
        // Unsubscribing first stops pending callbacks from writing to views of a destroyed
        // activity.
        subscriptions.unsubscribe()
        super.onDestroy()
    }
}

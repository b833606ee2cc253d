/*
 * Shows a per-department document statistics list. On creation the screen fetches the department
 * tree for the logged-in user, fills the autocomplete field with the children's names and then
 * loads the list. Picking another department, or pulling to refresh, loads the list again. The
 * login result and batch id come from the Reservoir cache, and the shared adapter must exist
 * before any list response arrives.
 */
package com.norvaria.by.andy.guojin.application.funcs.documentstatisticslist

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.documentstatisticslist.adapter.DoucumentStatisiticsAdapter
import com.norvaria.by.andy.guojin.application.funcs.documentstatisticslist.model.DocumentStatisticsBean
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.DepartmentListBean
import com.norvaria.by.andy.guojin.application.login.FilterAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_stuscorestactistic.*

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DocumentStatisticsListActivity : AppCompatActivity() {
    /**
     * Read lazily on first use; the cast throws if nothing is cached under this key.
     */
    private val loginResult: LoginResult by lazy { Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult }

    private val batchID: Int by lazy { Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type) as Int }
    /**
     * Created in setRecyclerView; the list callbacks dereference it with !!, so it must be set
     * before loadData runs.
     */
    private var adapter: DoucumentStatisiticsAdapter? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Stays null until the tree request succeeds, and loadData then falls back to the login
     * department.
     */
    private var mDepartmentListBean: DepartmentListBean? = null
    /**
     * Flattened child names in tree order; filled once by initSchool and never cleared.
     */
    private val schoolName = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stuscorestactistic)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.setText("文档统计")
        refreshLayout.setRefreshHeader(MaterialHeader(this@DocumentStatisticsListActivity))
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            loadData()
        }
        // The adapter is built before initSchool, whose success path calls loadData.
        setRecyclerView()
        initSchool()
        // Choosing an entry starts a refresh, so the new list replaces the old one through the
        // refresh listener.
        departListAT.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            refreshLayout.autoRefresh()
        }
        departLis.setOnClickListener {
            if (!departListAT.isPopupShowing) departListAT.showDropDown()
        }
        departListAT.setOnClickListener {
            if (!departListAT.isPopupShowing) departListAT.showDropDown()
        }

    }

    /**
     * The field's current text decides the department. The last child whose text equals it wins,
     * and with no match the login department is used.
     */
    private fun loadData() {
        var departmentID: Int = loginResult.appendData.departmentID
        mDepartmentListBean?.appendData?.forEach {
            it.children?.forEach { it ->
                if (it != null) {
                    if (departListAT.text.toString() == it.text) {
                        departmentID = it.id.toInt()
                    }
                }
            }
        }
        NetworkHelper.getObjectNetworkServer()
                .GetStudentDocumentStatisticsList(departmentID, batchID, loginResult.appendData.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DocumentStatisticsBean> {
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@DocumentStatisticsListActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }

                    override fun onNext(t: DocumentStatisticsBean?) {
                        if (t == null) throw NullPointerException()
                        if (t.resultType == 0) {
                            // The first load comes from initSchool and is not a refresh, so it
                            // appends to the still-empty adapter. Later pull or selection loads
                            // replace the list.
                            if (refreshLayout.isRefreshing) {
                                adapter!!.setNewData(t.appendData)
                            } else {
                                adapter!!.addData(t.appendData)
                            }
                        } else if (t.resultType == 64) {
                            adapter!!.setNewData(mutableListOf())
                        }
                    }

                    // Also closes the dialog opened by initSchool, which stays up on success until
                    // this first list load ends.
                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }

                })
    }

    private fun initSchool() {
        onLoadingData()
        NetworkHelper.getObjectNetworkServer()
                .GetSubjectTree(loginResult.appendData.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DepartmentListBean> {
                    // Does nothing: on success the dialog stays open for loadData to close.
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@DocumentStatisticsListActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                    }

                    override fun onNext(t: DepartmentListBean?) {
                        if (t == null) throw NullPointerException()
                        if (t.resultType == 0) {
                            t.appendData.forEach {
                                // The labelled return skips only a null child, not the rest of the
                                // group. Groups [A: x, y] and [B: z] give names x, y, z.
                                it.children?.forEach { it ->
                                    if (it == null) return@forEach
                                    schoolName.add(it.text)
                                }
                            }
                            mDepartmentListBean = t
                            LogUtils.e(schoolName)
                            // The first child of the first group is the default selection. The
                            // field is left empty when there is none.
                            departListAT.setText(t.appendData.getOrNull(0)?.children?.getOrNull(0)?.text)
                            val adapter = FilterAdapter(this@DocumentStatisticsListActivity, schoolName)
                            departListAT.dropDownVerticalOffset = CommonFunctions.dip2px(this@DocumentStatisticsListActivity, 5f)
                            departListAT.setAdapter(adapter)
                            loadData()
                        } else {
                            // No list load follows a non-zero result, so the dialog is closed
                            // here.
                            loadingDialog?.dismiss()
                        }
                    }
                })
    }

    /**
     * Replaces any earlier dialog reference, and touching outside does not dismiss it.
     */
    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    fun setRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(linearLayoutManager)
        adapter = DoucumentStatisiticsAdapter(R.layout.view_biao4)
        // Shown whenever the adapter holds no rows, including after a 64 result.
        adapter!!.setEmptyView(View.inflate(this, R.layout.view_null_data, null))
        recyclerView.adapter = adapter
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Only the left button or left text goes back; other title bar actions are ignored.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT) {
                this@DocumentStatisticsListActivity.onBackPressed()
            }
        }
    }
}

/*
 * Shows a per-unit statistics list for the logged-in user, filtered by a department chosen from a
 * drop-down. On create, initSchool shows a blocking loading dialog and fetches a department tree.
 * It fills the drop-down with each non-null child's text, preselects the first one and then calls
 * loadData. loadData maps the chosen text back to a child id, falling back to the login's
 * department id, and fetches the list for that id and the cached batch id. Pull-to-refresh or a
 * drop-down pick reloads the list, and tapping a row opens the detail screen with that row.
 */
package com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.DepartmentListBean
import com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist.adapter.UnitStatisiticsAdapter
import com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist.model.UnitStatisticsBean
import com.norvaria.by.andy.guojin.application.login.FilterAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_stuscorestactistic.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UnitStatisticsListActivity : AppCompatActivity(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Read lazily from the Reservoir cache on first use; the cast assumes a login result was
     * stored under this key, otherwise the first access fails.
     */
    private val loginResult: LoginResult by lazy {
        Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult
    }

    /**
     * Texts of the second-level tree nodes in tree order; filled only in initSchool and handed to
     * the FilterAdapter, so duplicate texts stay duplicated.
     */
    private val schoolName: MutableList<String> = ArrayList()
    private val batchID: Int by lazy { //默认批次id
        Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type) as Int
    }
    private var adapter: UnitStatisiticsAdapter? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Set only after a successful tree response; until then loadData skips the lookup and keeps
     * the login department id.
     */
    private var mDepartmentListBean: DepartmentListBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stuscorestactistic)

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.text="单位统计"
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        refreshLayout.setEnableLoadMore(false)
        // Because load-more is disabled, list loads after the first normally arrive while
        // refreshing, so onNext replaces the rows.
        refreshLayout.setOnRefreshListener {
            loadData()
        }
        setRecyclerView()
        initSchool()


        // Picking an entry starts autoRefresh, whose listener calls loadData with the newly
        // selected text.
        departListAT.setOnItemClickListener { _, _, _, _ ->
            refreshLayout.autoRefresh()
        }

        // The wrapper and the text field both open the drop-down, guarded so a tap while it is
        // showing does nothing.
        departLis.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                if (!departListAT.isPopupShowing) {
                    departListAT.showDropDown()
                }
            }

        })

        departListAT.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (!departListAT.isPopupShowing) {
                    departListAT.showDropDown()
                }
            }

        })
    }

    //加载数据
    private fun loadData() {
        var departmentID = loginResult.appendData!!.departmentID
        // Uses the tree stored by initSchool when present; loadData is first called from there.
        mDepartmentListBean?.appendData?.forEach {
            it.children?.forEach {
                // Matching is by display text, so if two children share a text the last match in
                // tree order wins; with no match the login department id stays. Example: text
                // matching a child whose id is "12" gives departmentID 12.
                if (it != null && departListAT.text.toString() == it.text) {
                    // The node id is converted with toInt, which throws if it is not numeric.
                    departmentID = it.id.toInt()
                }
            }
        }
        NetworkHelper.getObjectNetworkServer().GetUnitStatisticsList(departmentID, batchID, loginResult.appendData!!.id)!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UnitStatisticsBean> {
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@UnitStatisticsListActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }

                    override fun onNext(t: UnitStatisticsBean?) {
                        // Only result types 0 and 64 change the list; any other type leaves the
                        // current rows untouched.
                        when (t!!.resultType) {
                            0 -> {
                                // The first call, from initSchool, is not a refresh, so its rows
                                // are appended to the still empty adapter; later refreshes replace
                                // them.
                                if (refreshLayout.isRefreshing) {
                                    adapter!!.setNewData(t.appendData)
                                } else {
                                    adapter!!.addData(t.appendData!!)
                                }
                            }
                            64 -> {
                                // Clearing the data makes the adapter show the empty view set in
                                // setRecyclerView.
                                adapter!!.setNewData(mutableListOf<UnitStatisticsBean.AppendDataBean>())
                            }
                        }
                    }

                    // The dialog and refresh header are closed both here and in onError, so either
                    // end state releases the UI.
                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }
                })
    }


    //初始化RecyclerView
    fun setRecyclerView() {
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = UnitStatisiticsAdapter(R.layout.view_biao2)
        adapter!!.onItemClickListener = this
        // Shown by the adapter whenever its data list is empty.
        adapter!!.emptyView = View.inflate(this, R.layout.view_null_data, null)
        recyclerView.adapter = adapter
    }

    /**
     * item点击
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Passes the clicked row as the "item" extra; the cast throws if the adapter holds another
        // type.
        startActivity<UnitStactisticDetailActivity>("item" to (adapter!!.getItem(position) as UnitStatisticsBean.AppendDataBean))
    }

    //初始化的学校数据
    private fun initSchool() {
        onLoadingData()
        NetworkHelper.getObjectNetworkServer().GetSubjectTree(loginResult.appendData!!.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DepartmentListBean> {
                    // On success the dialog is dismissed later by loadData's callbacks, so nothing
                    // is needed here.
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@UnitStatisticsListActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                    }

                    override fun onNext(t: DepartmentListBean?) {
                        when (t!!.resultType) {
                            0 -> {
                                // Only the children of each top-level node are offered; top-level
                                // texts are never shown.
                                t.appendData!!.forEach {
                                    it.children?.forEach {
                                        if (it != null) {
                                            schoolName.add(it.text)
                                        }
                                    }
                                }
                                mDepartmentListBean=t
                                LogUtils.e(schoolName)
                                // Preselects the first child of the first top-level node, or empty
                                // text if there is none; loadData reads this text next.
                                departListAT.setText(t.appendData!!.getOrNull(0)?.children?.getOrNull(0)?.text ?: "")
                                var adapter = FilterAdapter(this@UnitStatisticsListActivity, schoolName)
                                // dip2px converts 5 dp into pixels for the current screen density.
                                departListAT.dropDownVerticalOffset = CommonFunctions.dip2px(this@UnitStatisticsListActivity, 5F)
                                departListAT.setAdapter(adapter)
                                loadData()
                            }
                            else -> {
                                // Any non-zero result type ends loading without calling loadData,
                                // so the list stays empty.
                                loadingDialog?.dismiss()
                            }
                        }

                    }
                })
    }

    //等待提示框
    @SuppressLint("InflateParams")
    private fun onLoadingData() {
        // Each call builds a new dialog and overwrites the reference, so the callbacks can dismiss
        // only the latest one.
        loadingDialog = AlertDialog.Builder(this)
                .setView(
                        LoadingView(this, "数据加载中，请稍后...").Build()
                )
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // left button or left text
            if (action == 2 || action == 1) {
                onBackPressed()
            }

        }

    }
}

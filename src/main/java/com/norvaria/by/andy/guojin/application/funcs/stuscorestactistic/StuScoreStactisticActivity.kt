/*
 * Shows statistics rows for one department and a cached batch, with a dropdown to choose the
 * department and a tap on a row to open its detail screen. onCreate sets up the pull-to-refresh
 * layout, the list and the dropdown. initSchool then opens a loading dialog and fetches the user's
 * subject tree. On success it fills the dropdown with each child node's text, preselects the first
 * one and calls loadData. loadData maps the dropdown text back to a child id and requests that
 * department's rows. Choosing an entry or pulling to refresh runs loadData again, and every
 * request is held in one CompositeSubscription that is released in onDestroy.
 */
package com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.adapter.StuScoreListAdapter
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.DepartmentListBean
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.StuScoreListBean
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
import rx.subscriptions.CompositeSubscription

class StuScoreStactisticActivity : AppCompatActivity(), BaseQuickAdapter.OnItemClickListener {
    private var adapter: StuScoreListAdapter? = null
    private var mDepartmentListBean: DepartmentListBean? = null

    private var loadingDialog: AlertDialog? = null
    private val subscriptions = CompositeSubscription()
    /**
     * Read from the Reservoir cache only on first access, so the cached entry must exist before
     * any code touches this property.
     */
    private val loginResult: LoginResult by lazy {
        Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.getType()) as LoginResult
    }
    /**
     * Batch sent with every statistics request, read lazily from the cache in the same way as
     * loginResult.
     */
    private val batchID: Int by lazy {
        Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.getType()) as Int
    }
    /**
     * Dropdown entries in tree order. initSchool appends to this list and nothing clears it.
     */
    private val schoolName: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stuscorestactistic)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

        refreshLayout.setRefreshHeader(MaterialHeader(this))
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            loadData()
        }
        setRecyclerView()
        initSchool()
        // autoRefresh triggers the refresh listener and so loadData. Because the layout is then
        // refreshing, onNext replaces the rows instead of appending.
        departListAT.setOnItemClickListener { _, _, _, _ ->
            refreshLayout.autoRefresh()
        }
        //编辑框点击下拉
        departLis.setOnClickListener {
            if (!departListAT.isPopupShowing) {
                departListAT.showDropDown()
            }
        }
        //编辑框点击下拉
        departListAT.setOnClickListener {
            if (!departListAT.isPopupShowing) {
                departListAT.showDropDown()
            }
        }
    }

    private fun loadData() {
        // Starts from the user's own department. Any child whose text equals the field replaces
        // it, and the last match wins. If the tree has not loaded or the text matches nothing, the
        // default is kept.
        var departmentID: Int = loginResult.appendData.departmentID
        if (mDepartmentListBean != null)
        for (bean in mDepartmentListBean!!.appendData)
            if (bean.children != null) {
                for (bean1 in bean.children)
                    if (bean1 != null) {
                        if (departListAT.text.toString().equals(bean1.text))
                            departmentID = bean1.id.toInt()
                    }
            }
        subscriptions.add(NetworkHelper.objectNetworkServer.GetResultsStatisticsList(departmentID, batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<StuScoreListBean> {
                    // Both terminal callbacks close the dialog and stop the refresh animation, so
                    // the screen never stays in a loading state after either outcome.
                    override fun onCompleted() {
                        if (loadingDialog != null)
                            loadingDialog!!.dismiss()
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh()
                        if (refreshLayout != null)
                            refreshLayout.finishLoadMore()
                    }

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@StuScoreStactisticActivity, "网络请求失败！请稍后重试")
                        if (loadingDialog != null)
                            loadingDialog!!.dismiss()
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh()
                        if (refreshLayout != null)
                            refreshLayout.finishLoadMore()
                    }

                    // On resultType 0, a pull-to-refresh replaces the rows and any other call
                    // appends them. With a single initial load the list is empty, so appending
                    // just fills it. On 64 the list is cleared so the empty view shows, and any
                    // other code leaves the rows unchanged.
                    override fun onNext(t: StuScoreListBean?) {
                        if (t!!.resultType == 0) {
                            if (refreshLayout.isRefreshing)
                                adapter!!.setNewData(t.appendData.rows)
                            else
                                adapter!!.addData(t.appendData.rows)

                        } else if (t.resultType == 64) {
                            adapter!!.setNewData(ArrayList<StuScoreListBean.AppendDataBean.RowsBean>())

                        }
                    }

                }))
    }

    private fun initSchool() {
        onLoadingData()
        // Requests the tree of departments for the logged-in user's id. The dialog opened just
        // above stays up until this chain ends.
        subscriptions.add(NetworkHelper.objectNetworkServer.GetSubjectTree(loginResult.appendData.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DepartmentListBean> {
                    // The dialog opened by initSchool is dismissed by loadData's callbacks, or by
                    // onError or a non-zero result type here.
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@StuScoreStactisticActivity, "网络请求失败！请稍后重试")
                        if (loadingDialog != null)
                            loadingDialog!!.dismiss()
                    }

                    override fun onNext(t: DepartmentListBean?) {
                        // Only the second level of the tree is used, and null children are
                        // skipped. For example, two top-level nodes with children [A, B] and [C]
                        // give the entries A, B, C.
                        if (t!!.resultType == 0) {
                            for (bean in t.appendData)
                                if (bean.children != null) {
                                    for (bean1 in bean.children)
                                        if (bean1 != null) {
                                            schoolName.add(bean1.text)
                                        }
                                }
                            // Stored before loadData runs, so the preselected text can be resolved
                            // to its id.
                            mDepartmentListBean = t
                            LogUtils.e(schoolName)
                            // Preselects the first child of the first top-level node. The field
                            // stays empty when there is none.
                            departListAT.setText(t.appendData.getOrNull(0)?.children?.getOrNull(0)?.text)
                            // This local adapter is separate from the list adapter field and only
                            // feeds the dropdown.
                            val adapter = FilterAdapter(this@StuScoreStactisticActivity, schoolName)

                            departListAT.dropDownVerticalOffset = CommonFunctions.dip2px(this@StuScoreStactisticActivity, 5f)
                            departListAT.setAdapter(adapter)
                            // Called directly rather than through autoRefresh, so the layout is
                            // not refreshing and onNext appends.
                            loadData()
                        } else if (loadingDialog != null)
                            loadingDialog!!.dismiss()

                    }

                }))

    }

    override fun onDestroy() {
        // Drops pending requests so that no callback reaches the views after the activity is gone.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    private fun onLoadingData() {
        // Created fresh on each call and stored in the field that the request callbacks dismiss.
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        // Only outside touches are blocked, and the dialog is otherwise closed from the request
        // callbacks.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * Must run before any request completes, because onNext dereferences adapter with !!.
     */
    fun setRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        adapter = StuScoreListAdapter(R.layout.view_biao)
        adapter!!.setOnItemClickListener(this)
        val mEmptyView = View.inflate(this, R.layout.view_null_data, null)
        // Shown by the adapter whenever it holds no rows, including after a 64 result.
        adapter!!.setEmptyView(mEmptyView)
        recyclerView.adapter = adapter
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // 左侧按钮或左侧文字
            if (action == 2 || action == 1)
                // Any other title bar action is ignored.
                onBackPressed()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rows are always RowsBean here, because the adapter is only fed lists of that type.
        val item: StuScoreListBean.AppendDataBean.RowsBean = adapter!!.getItem(position) as StuScoreListBean.AppendDataBean.RowsBean
        // Anko's startActivity puts the row into the intent as an extra under the key "item".
        startActivity<StuScoreStactisticDetailActivity>("item" to item)
    }
}

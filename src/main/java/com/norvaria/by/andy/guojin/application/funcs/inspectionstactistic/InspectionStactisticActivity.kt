/*
 * Shows a refreshable list of inspection statistics for a department chosen from a drop-down.
 * onCreate sets up the title bar, refresh layout and list, then calls initSchool. initSchool opens
 * a loading dialog and fetches a department tree; on success it fills the drop-down with
 * child-node names, preselects the first one and calls loadData. loadData maps the drop-down text
 * back to a department id and fetches rows for that id and the cached batch id. Choosing a
 * drop-down entry triggers an auto refresh, which runs loadData again, and tapping a row opens the
 * detail screen. All requests share one CompositeSubscription, which is cleared in onDestroy.
 */
package com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView
import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic.adapter.InspectionListAdapter
import com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic.model.InspectionBean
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
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class InspectionStactisticActivity :AppCompatActivity(),BaseQuickAdapter.OnItemClickListener{
    /**
     * Read from the Reservoir cache on first use. It supplies the user id for the tree request and
     * the fallback department id in loadData.
     */
    private val loginResult: LoginResult by lazy {
        Reservoir.get("USER_INFO", object :TypeToken<LoginResult>(){}.type) as LoginResult
    }
    /**
     * Read from the cache on first use and sent with every list request.
     */
    private val batchID by lazy {
        Reservoir.get("BATCH_ID", object :TypeToken<Int>(){}.type) as Int
    }
    private var adapter: InspectionListAdapter? = null
    private var loadingDialog: AlertDialog? = null
    private var mDepartmentListBean:DepartmentListBean?=null
    /**
     * Holds the second-level node names in tree order and backs the drop-down adapter. Names are
     * only ever added, and initSchool runs once from onCreate.
     */
    private val schoolName = ArrayList<String>()
    private val subscriptions = CompositeSubscription()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stuscorestactistic)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.text = "中期检查"
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        refreshLayout.setEnableLoadMore(false)
        // Both pull-to-refresh and autoRefresh lead here. Load-more is disabled, so only the
        // refresh path fetches data.
        refreshLayout.setOnRefreshListener{
            loadData()
        }
        // setRecyclerView must run before initSchool, because loadData's callbacks dereference
        // adapter with !!.
        setRecyclerView()
        initSchool()
        // The selected entry's text is already in the field when autoRefresh starts, so loadData
        // matches against the new choice.
        departListAT.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            refreshLayout.autoRefresh()
        }
        // Tapping either view opens the same drop-down.
        departLis.setOnClickListener {
            if (!departListAT.isPopupShowing) {
                departListAT.showDropDown() //用户点击的时候显示下拉框
            }
        }
        departListAT.setOnClickListener {
            if (!departListAT.isPopupShowing) {
                departListAT.showDropDown() //用户点击的时候显示下拉框
            }
        }
    }

    private fun loadData() {
        var departmentID = loginResult.appendData.departmentID
        // Uses mDepartmentListBean, which is assigned only in initSchool's success path before
        // that path first calls loadData. Until then the user's own department is used.
        mDepartmentListBean?.appendData?.forEach {
            if(it.children!= null){
                it.children.forEach {
                        if(it!=null){
                            // Matching is by exact text across every node. If two children share a
                            // name, the last one wins: for nodes A with id 3 and A with id 7, the
                            // text "A" gives 7.
                            if(departListAT.text.toString().equals(it.text)) {
                                departmentID = it.id.toInt()
                            }
                        }
                    }
                }
            }
        // The request runs on the io scheduler, and its callbacks run on the main thread where
        // views are touched.
        subscriptions.add(NetworkHelper.getObjectNetworkServer()
                .GetStatisticsList(departmentID,batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Observer<InspectionBean>{
                    // On failure the dialog is closed and both refresh states are ended, so the
                    // spinner does not stay visible.
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@InspectionStactisticActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }

                    override fun onNext(t: InspectionBean?) {
                        val result = t!!
                        if(result.resultType==0){
                            // A user or auto refresh replaces the rows. The first call, made
                            // directly from initSchool, runs with no refresh active, so its rows
                            // are appended to the still-empty adapter.
                            when(refreshLayout.isRefreshing){
                                true->{
                                    adapter!!.setNewData(result.appendData.rows)
                                }
                                else->adapter!!.addData(result.appendData.rows)
                            }
                        }
                        else if(result.resultType==64){
                            // Result type 64 clears the list, which shows the empty view set in
                            // setRecyclerView. Any other non-zero type leaves the list unchanged.
                            adapter!!.setNewData(ArrayList())
                        }
                    }

                    // The same cleanup as onError. It ends the loading dialog opened by initSchool
                    // after the first list load.
                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }
                }))
    }

    private fun initSchool() {
        onLoadingData()
        // The tree is requested with the logged-in user's id.
        subscriptions.add(NetworkHelper.getObjectNetworkServer()
                .GetSubjectTree(loginResult.appendData.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Observer<DepartmentListBean>{
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@InspectionStactisticActivity, "网络请求失败！请稍后重试")
                        loadingDialog?.dismiss()
                    }

                    override fun onNext(t: DepartmentListBean?) {
                        val result = t!!
                        if(result.resultType==0){
                            // Only the second level of the tree is used: each top-level node's
                            // non-null children are flattened into one name list.
                            result.appendData.forEach {
                                if(it.children!= null){
                                    it.children.forEach {
                                        if(it!=null){
                                            schoolName.add(it.text)
                                        }
                                    }
                                }
                            }
                            mDepartmentListBean = result
                            LogUtils.e(schoolName)
                            // Preselects the first child of the first top-level node, if any. It
                            // must run before loadData, which matches departments on this text.
                            departListAT.setText(result.appendData.getOrNull(0)?.children?.getOrNull(0)?.text)
                            // This local FilterAdapter shadows the field adapter. The list's
                            // adapter field is not changed.
                            val adapter = FilterAdapter(this@InspectionStactisticActivity,schoolName)
                            // The drop-down opens 5 dp below the field, converted to pixels.
                            departListAT.dropDownVerticalOffset = CommonFunctions.dip2px(this@InspectionStactisticActivity,5f)
                            departListAT.setAdapter(adapter)
                            loadData()
                        }
                        else{
                            // On a non-zero result type, no list load follows and the drop-down
                            // stays empty, so only the dialog is closed.
                            loadingDialog?.dismiss()
                        }

                    }

                    // The loading dialog opened by onLoadingData is dismissed by loadData's
                    // callbacks or by onNext or onError above.
                    override fun onCompleted() {

                    }
                }))
    }

    /**
     * Each call builds a new dialog and replaces the stored reference. The dismiss calls reach
     * only the latest one.
     */
    private fun onLoadingData(){
        loadingDialog = android.support.v7.app.AlertDialog.Builder(this)
                .setView(LoadingView(this,"数据加载中，请稍后...").Build())
                .create()
        // Touching outside cannot close the dialog, so it stays until a request callback dismisses
        // it.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    fun setRecyclerView(){
        val mLinearLayoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        recyclerView.layoutManager = mLinearLayoutManager
        adapter = InspectionListAdapter(R.layout.view_biao2)
        adapter!!.onItemClickListener = this
        // The adapter shows this view whenever it holds no rows.
        adapter!!.emptyView = View.inflate(this, R.layout.view_null_data, null)
        recyclerView.adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Passes the tapped row to the detail activity under the extra key "item".
        startActivity<InspectionStactisticDetailActivity>("item" to (adapter!!.getItem(position) as InspectionBean.AppendDataBean.RowsBean))
    }

    override fun onDestroy() {
        // Unsubscribes pending requests, so their callbacks do not touch views after the activity
        // is destroyed.
        subscriptions.clear()
        super.onDestroy()
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                // Actions 1 and 2 both go back, and other actions are ignored.
                2, 1 -> {
                    onBackPressed()
                }
            }
        }

    }
}

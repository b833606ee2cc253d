/*
 * Shows a pull-to-refresh list of task rows whose data source depends on the title passed to
 * getInstance. The title lives in the arguments bundle and is read back in loadData to choose
 * between two network calls, both keyed by the cached user id and batch id. onActivityCreated
 * builds the RecyclerView and adapter before wiring the refresh header, and both lazyLoad and a
 * pull gesture call loadData. Its callbacks replace the adapter's rows on the main thread and stop
 * the refresh animation. Tapping a row opens the detail activity with that row.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.anupcowkur.reservoir.Reservoir
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.ReporterTaskAdapter
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetMyOverCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetReporterTaskListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers

class SimpleCardFragment : LazyFragment(),BaseQuickAdapter.OnItemClickListener {
    /**
     * Re-reads the arguments bundle on every access; it is null when no arguments were set or the
     * key is missing, and loadData then takes its else branch.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")
    /**
     * Read from the Reservoir cache under "USER_INFO" on first access, normally inside loadData,
     * and then kept for the fragment's lifetime even if the cache changes.
     */
    val loginResult : LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO",
                object : TypeToken<LoginResult>() {}.type)
    }

    /**
     * Same one-time cache read as loginResult, under the key "BATCH_ID".
     */
    val batchID: Int by lazy {
        Reservoir.get<Int>("BATCH_ID",
                object : TypeToken<Int>() {}.type)
    }

    /**
     * Stays null until setRecyclerView runs, yet the onNext callbacks dereference it with !!, so
     * the list must be built before any load result arrives.
     */
    private var adapter:ReporterTaskAdapter? = null

    /**
     * 懒加载过的Fragment视图已经初始化
     */
    override fun lazyLoad() {
        loadData()
    }

    // 刷新数据
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs first so the adapter exists before a pull-to-refresh can trigger loadData.
        setRecyclerView()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(MaterialHeader(context))
        // Each pull gesture reloads the full list through loadData rather than appending rows.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData()
            }
        })
        super.onActivityCreated(savedInstanceState)
    }

    fun loadData(){
        // Exact string equality: only a title matching this literal calls GetMyOverCheckList;
        // every other title, null included, calls GetReporterTaskList.
        if(this.mTitle=="已审核"){// 调用审核人的已审列表API
            // The request runs on the io scheduler and is observed on the main thread, so onNext
            // may touch the adapter directly; the subscription is kept in subscriptions.
            subscriptions.add(NetworkHelper.getObjectNetworkServer().GetMyOverCheckList(loginResult.appendData.id,batchID,"",10000,1)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<GetMyOverCheckListResult>{
                        // Stops both the refresh and the load-more indicators once the stream ends
                        // normally.
                        override fun onCompleted() {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        }

                        // On failure the current rows stay; the user sees a toast and the
                        // indicators are stopped, with view accessed through a safe call.
                        override fun onError(e: Throwable?) {
                            e!!.printStackTrace()
                            CommonFunctions.Toast(context,"网络请求错误")
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        }

                        override fun onNext(t: GetMyOverCheckListResult?) {
                            if(t!!.resultType==0){
                                // When resultType is 0 the rows replace the list, which is
                                // cleared when total is zero; otherwise the rows shown stay.
                                if(t.appendData.total>0){
                                    adapter!!.setNewData(t.appendData.rows)
                                }else{
                                    // BaseQuickAdapter treats null as an empty list, so the empty
                                    // view set in setRecyclerView is shown.
                                    adapter!!.setNewData(null)
                                }
                            }
                        }
                    }))
        }else{// 调用上报员的数据
            // Same arguments and thread handling as the reviewed-list call, but the reporter's
            // task list is requested.
            subscriptions.add(NetworkHelper.getObjectNetworkServer().GetReporterTaskList(loginResult.appendData.id,batchID,"",10000,1)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<GetReporterTaskListResult>{
                        override fun onCompleted() {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        }

                        override fun onError(e: Throwable?) {
                            e!!.printStackTrace()
                            CommonFunctions.Toast(context,"网络请求错误")
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        }

                        override fun onNext(t: GetReporterTaskListResult?) {
                            // Applies the same rule as the other branch: a non-zero resultType
                            // leaves the displayed rows untouched.
                            if(t!!.resultType==0){
                                if(t.appendData.total>0){
                                    adapter!!.setNewData(t.appendData.rows)
                                }else{
                                    adapter!!.setNewData(null)
                                }
                            }
                        }
                    }))

        }
    }

    fun setRecyclerView(){
        //这边写的在代码中设置了recyclerview的adapter以及layout manager
        val layoutManager:LinearLayoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        adapter = ReporterTaskAdapter(R.layout.view_my_task_item2)
        // Inflated without a parent and shown by the adapter whenever its data is empty.
        adapter!!.emptyView = View.inflate(context,R.layout.view_null_data,null)
        // The fragment itself receives taps, which is why it implements
        // BaseQuickAdapter.OnItemClickListener.
        adapter!!.onItemClickListener = this
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Takes the row at the tapped position from the adapter's data and casts it to the
        // reviewed-list row type, whichever branch loaded the data.
        val userbean: GetMyOverCheckListResult.AppendDataBean.RowsBean = adapter!!.data.get(position) as GetMyOverCheckListResult.AppendDataBean.RowsBean
        // Anko's startActivity puts the row into the intent extras under the key "item".
        requireActivity().startActivity<ReporterTaskDetailActivity>("item" to userbean)
    }

    companion object {
        /**
         * Stores the title under "mTitle", the same key the mTitle getter reads back.
         */
        fun getInstance(title: String): SimpleCardFragment {
            val sf = SimpleCardFragment()
            sf.arguments = Bundle().apply { putString("mTitle", title) }
            return sf
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with a null parent, so the layout's root gets no layout params from a
        // container.
        return inflater.inflate(R.layout.fr_simple_card, null)
    }
}

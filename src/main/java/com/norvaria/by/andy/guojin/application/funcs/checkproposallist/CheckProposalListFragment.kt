/*
 * Lists proposal reports for the logged-in user to audit, with one fragment per tab. getInstance
 * stores the tab title, and onActivityCreated maps it to SpeedType, wires the refresh and
 * load-more listeners and builds the adapter. lazyLoad starts an auto refresh, whose listener
 * resets mPage to 1 and calls loadData. loadData asks one of two endpoints for a page of 20 rows
 * and then replaces or appends adapter data depending on whether the layout is refreshing. mPage,
 * SpeedType and adapter are shared by the listeners and the callbacks, so setRecyclerView must
 * have run before any response arrives.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkproposallist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.checkproposallist.adapter.CheckProposalListAdapter
import com.norvaria.by.andy.guojin.application.funcs.checkproposallist.model.MyCheckListBean
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.MyProposalDetailActivity
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.google.gson.reflect.TypeToken
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.jetbrains.anko.startActivity
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 开题报告审核列表
 */
class CheckProposalListFragment : LazyFragment(), BaseQuickAdapter.OnItemClickListener {
    companion object {
        fun getInstance(title: String): CheckProposalListFragment {
            val sf = CheckProposalListFragment()
            // The title is kept in the fragment arguments. onActivityCreated reads it to decide
            // which list to load.
            sf.arguments = Bundle().apply { putString("mTitle", title) }
            return sf
        }
    }

    /**
     * Read from the arguments on every access; it is null when the fragment was created without
     * getInstance.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")
    private var myIsVisible: Boolean = false

    /**
     * 数据状态
     * 1.待审核
     * 2.已审核
     */
    private var SpeedType: Int = 0

    /**
     * Read from the Reservoir cache on first access, which is the first loadData call;
     * appendData.id is sent as the first request argument.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }

    /**
     * Cached batch id passed as the second argument to both list requests.
     */
    val batchID:Int by lazy {
        Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type)
    }

    private var adapter: CheckProposalListAdapter? =null
    /**
     * One-based page number. A refresh sets it to 1, and a load-more raises it before the request.
     * For example, if the load-more for page 4 fails, mPage goes from 3 to 4 and back to 3, so the
     * next load-more asks for page 4 again.
     */
    private var mPage :Int = 1

    override fun lazyLoad() {
        // SmartRefreshLayout's autoRefresh shows the header and calls the refresh listener set in
        // onActivityCreated.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
    }

    fun loadData(){
        // SpeedType 1 is the pending list; every other value, including the initial 0, loads the
        // reviewed list.
        if(SpeedType == 1){
            // Arguments are user id, batch id, an empty string, page size 20 and mPage. The
            // request runs on the io scheduler and callbacks run on the main thread, so views and
            // adapter are touched on the UI thread.
            subscriptions.add(NetworkHelper.objectNetworkServer.GetProPosalMyCheckList(loginResult.appendData.id,batchID,"",20,mPage).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(object : rx.Observer<MyCheckListBean>{
                        override fun onNext(t: MyCheckListBean?) {
                            // Only resultType 0 updates the list; any other value leaves the rows
                            // as they were.
                            if (t!!.resultType == 0){
                                // A refresh in progress means page 1, so the rows replace the
                                // list. Otherwise this is a load-more and they are appended.
                                // Example: 20 rows after refresh plus 20 appended gives 40; an
                                // empty page adds nothing and shows the no-more toast.
                                if(view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.isRefreshing){
                                    LogUtils.d(mTitle + "成功" +t.appendData.rows.size)
                                    adapter!!.setNewData(t.appendData.rows)
                                }else{
                                    adapter!!.addData(t.appendData.rows)
                                    if(t.appendData.rows.size == 0){
                                        CommonFunctions.Toast(context,"没有更多内容了！！！")
                                    }
                                }
                            }
                        }

                        // In this branch the refresh and load-more indicators are cleared when
                        // the stream completes or fails.
                        override fun onCompleted() {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()

                        }

                        override fun onError(e: Throwable?) {
                            LogUtils.d(mTitle + "失败")
                            CommonFunctions.Toast(context,"网络请求错误")
                            val rl = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            // Undoes the load-more increment so the failed page is requested again
                            // next time.
                            if (rl?.isLoading == true) mPage -= 1
                            rl?.finishRefresh()
                            rl?.finishLoadMore()

                        }
                    }))
        }else{
            subscriptions.add(NetworkHelper.objectNetworkServer.GetProPosalMyOverCheckList(loginResult.appendData.id,batchID,"",20,mPage).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(object : rx.Observer<MyCheckListBean>{
                        override fun onNext(t: MyCheckListBean?) {
                            // Same success test and replace-or-append rule as the pending branch.
                            if (t!!.resultType == 0){
                                if(view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.isRefreshing){
                                    LogUtils.d(mTitle + "成功" +t.appendData.rows.size)
                                    adapter!!.setNewData(t.appendData.rows)
                                }else{
                                    adapter!!.addData(t.appendData.rows)
                                    if(t.appendData.rows.size == 0){
                                        CommonFunctions.Toast(context,"没有更多内容了！！！")
                                    }
                                }
                            }
                            // In this branch the indicators are cleared here, after every response
                            // whatever its resultType, and onCompleted does nothing.
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        }

                        override fun onCompleted() {

                        }

                        override fun onError(e: Throwable?) {
                            LogUtils.d(mTitle + "失败")
                            CommonFunctions.Toast(context,"网络请求错误")
                            val rl = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            if (rl?.isLoading == true) mPage -= 1
                            rl?.finishRefresh()
                            rl?.finishLoadMore()

                        }
                    }))
        }
    }

    /**
     * 设置RecyclerView
     */
    fun setRecyclerView(){
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =layoutManager
        adapter = CheckProposalListAdapter(R.layout.view_checkproposal)
        adapter!!.onItemClickListener = this
        // BaseQuickAdapter shows this layout while the data list is empty, for example before the
        // first response or when page 1 returns no rows.
        adapter!!.emptyView = View.inflate(context, R.layout.view_null_data, null);
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter =adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Opens the detail screen, passing the clicked row's id under the key "id".
        val item = adapter!!.getItem(position) as MyCheckListBean.AppendDataBean.RowsBean
        requireActivity().startActivity<MyProposalDetailActivity>(
                Pair("id",item.id)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fr_simple_card, null)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogUtils.d(mTitle + "::::::::::")
        myIsVisible = true
        // The exact match on the pending title picks SpeedType 1; any other title, or a null one,
        // gives 2.
        if(mTitle=="待审核"){
            SpeedType = 1
        }
        else{
            SpeedType = 2
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(MaterialHeader(context))
        // Refresh restarts from page 1, and load-more moves to the next page; both go through
        // loadData.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                mPage =1
                loadData()
            }
        }).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                mPage += 1
                loadData()
            }
        })
        setRecyclerView()
        // super runs last, so whatever the base class does in onActivityCreated finds the
        // listeners and adapter already set.
        super.onActivityCreated(savedInstanceState)
    }
}

/*
 * Shows a pull-to-refresh, paged list of project check records for the cached user and batch,
 * using one of two server queries chosen by the fragment title. onActivityCreated sets SpeedType
 * from the title and wires the refresh and load-more listeners, which set mPage and call loadData.
 * It then builds the adapter. lazyLoad starts the first refresh. Results are read on the main
 * thread and either replace or extend the adapter rows, and tapping a row opens the detail screen.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkprolist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.checkprolist.adapter.CheckProListAdapter
import com.norvaria.by.andy.guojin.application.funcs.checkprolist.model.MyProjectApplyCheckBean
import com.norvaria.by.andy.guojin.application.funcs.myproject.MyProDetailActivity
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CheckProListFragment: LazyFragment(),BaseQuickAdapter.OnItemClickListener {


    /**
     * * 1为未审核 2为已审核
     */
    private var SpeedType : Int = 0

    companion object {
        /**
         * The title is stored in the arguments Bundle, so mTitle can read it again whenever the
         * fragment is used.
         */
        fun getInstance(title : String) : CheckProListFragment {
            val sf = CheckProListFragment()
            sf.arguments = Bundle().apply { putString("mTitle", title) }
            return sf
        }
    }

    /**
     * This is read from the arguments on each access, so it is null if getInstance was not used.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")

    private var myIsVisible : Boolean = false

    override fun lazyLoad() {
        // autoRefresh fires the refresh listener set in onActivityCreated, which resets mPage to 1
        // and calls loadData.
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
    }

    private var adapter : CheckProListAdapter? = null;

    /**
     * This is read from the Reservoir cache on first use. The user ID from it is sent with every
     * list request.
     */
    val loginResult : LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO",object : TypeToken<LoginResult>(){}.type)
    }
    val batchID : Int by lazy {
        Reservoir.get<Int>("BATCH_ID",object : TypeToken<Int>(){}.type)
    }

    /**
     * This is the 1-based page number sent with each request. Refresh resets it to 1, and
     * load-more increments it before loading.
     */
    private var mPage = 1

    fun loadData(){

        // For example, with SpeedType 1 and mPage 3, this asks GetMyProjectApplyCheckList for rows
        // 41 to 60, since the page size is 20. Any other SpeedType uses GetMyOverCheckList.
        val cmm = if(SpeedType == 1){
            NetworkHelper.getObjectNetworkServer().GetMyProjectApplyCheckList(this.loginResult.getAppendData().getID(),batchID,"","",20,mPage)
        } else{
            NetworkHelper.getObjectNetworkServer().GetMyOverCheckList(this.loginResult.getAppendData().getID(),batchID,"","",20,mPage)
        }

        subscriptions.add(cmm.subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(object : Observer<MyProjectApplyCheckBean>{
                         override fun onNext(t: MyProjectApplyCheckBean?) {
                             val thr = t!!
                             // Only ResultType 0 updates the list. Any other value leaves the rows
                             // unchanged, and onCompleted still stops the spinners.
                             if (thr.getResultType() == 0){
                                 // A running refresh means page 1 was requested, so its rows
                                 // replace the list. Otherwise the rows are load-more results and
                                 // are appended.
                                 if(this@CheckProListFragment.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing){
                                     adapter!!.setNewData(thr.getAppendData().getRows())
                                 }else{
                                     adapter!!.addData(thr.getAppendData().getRows())
                                 }
                             }
                         }

                         override fun onError(e: Throwable?) {
                             CommonFunctions.Toast(this@CheckProListFragment.context,"网络错误！！")
                             val rl = this@CheckProListFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                             // A failed load-more undoes the increment from onLoadMore, so the
                             // next load-more asks for the same page again.
                             if (rl?.isLoading == true) mPage -= 1
                             rl?.finishRefresh()
                             rl?.finishLoadMore()
                         }

                         override fun onCompleted() {
                             //关闭 Loading
                             this@CheckProListFragment.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                             this@CheckProListFragment.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                         }
                     }))

    }

    fun setRecyclerView(){
        // This uses a vertical, non-reversed layout.
        val llm = LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,
                false)
        this@CheckProListFragment.view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = llm

        adapter = CheckProListAdapter(R.layout.view_checkpro)
        adapter!!.onItemClickListener = this

        // The adapter shows this view in place of the list when it has no rows.
        adapter!!.emptyView = View.inflate(context,R.layout.view_null_data,null)

        this@CheckProListFragment.view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped row is cast to RowsBean. Its ID is passed with type 2 to MyProDetailActivity.
        val bdt = (adapter!!.data[position] as MyProjectApplyCheckBean.AppendDataBean.RowsBean)
        this@CheckProListFragment.requireActivity().startActivity<MyProDetailActivity>(
                 "type" to 2,
                 "id" to bdt.getID()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, so it must contain both refreshLayout and
        // recyclerView, because later code looks them up by ID.
        return inflater.inflate(R.layout.fr_simple_card,null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        LogUtils.d("$mTitle::::::::::")

        myIsVisible = true

        // If mTitle is null, equals returns false, so SpeedType becomes 2.
        if(mTitle.equals("未审核")){
            SpeedType = 1
        }else{
            SpeedType = 2
        }

        this@CheckProListFragment.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(MaterialHeader(context)
                as RefreshHeader)
        // Both listeners change mPage before calling loadData, and loadData reads mPage when it
        // builds the request.
        this@CheckProListFragment.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                mPage = 1
                loadData()
            }
        }).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout?) {
                mPage += 1
                loadData()
            }

        })

        // The adapter is created here, after the listeners are set. loadData dereferences it with
        // !!, so a load must not deliver rows before this runs.
        setRecyclerView()
        super.onActivityCreated(savedInstanceState)
    }
}

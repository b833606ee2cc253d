/*
 * Shows a paged, pull-to-refresh list of choice projects requested for the cached user's college
 * ID and batch ID, and reports the tapped row to AddMyProjectActivity. onActivityCreated registers
 * the refresh and load-more listeners and builds the adapter, and lazyLoad starts an automatic
 * refresh whose listener resets the page to 1 and calls loadData. loadData fetches 20 rows for
 * mPage on an IO thread, then on the main thread replaces the list during a refresh or appends to
 * it otherwise. The adapter is used with !!, so setRecyclerView has to run before any response
 * arrives.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject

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
import com.norvaria.by.andy.guojin.application.funcs.myproject.adapter.SelectProsAdapter
import com.norvaria.by.andy.guojin.application.funcs.myproject.model.ChoiceProjectListBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/*
 * 跟随添加我的项目，请求数据显示列表
 */
class SelectProsFragment:LazyFragment() ,BaseQuickAdapter.OnItemClickListener{
    private  var mTitle:String? = null
    private var SpeedType:Int = 0
    private var adapter : SelectProsAdapter? = null
    private var myIsVisible :Boolean = false

    override fun lazyLoad() {
        // autoRefresh shows the header and fires the refresh listener set in onActivityCreated,
        // which loads page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()
    }


    companion object {
        /**
         * The title is kept in a plain field of the new instance.
         */
        fun getInstance(title:String):SelectProsFragment  {
            val fragment = SelectProsFragment()
            fragment.mTitle = title
            return fragment
        }
    }
    /**
     * Both cached values are read once, on first access, so later changes to the cache are not
     * seen by this fragment.
     */
    val loginResult by lazy {  Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult}
    val batchID by lazy {  Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) as Int}

    /**
     * One-based page number: a refresh sets it to 1, and each load-more raises it before the
     * request, so two load-mores ask for page 3 with a page size of 20.
     */
    private var mPage = 1
    fun loadData() {
        LogUtils.w(loginResult.appendData.toString()+"")
        // The arguments are college ID, batch ID, an empty string, page size 20 and the current
        // page.
        NetworkHelper.getObjectNetworkServer().GetChoiceProjectList(loginResult.appendData.collegaID, batchID, "", 20, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<ChoiceProjectListBean>{
                    // Both finish calls are made because either a refresh or a load-more may be
                    // running, and the indicator would otherwise keep spinning.
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(context, "网络错误！！请稍后重试")
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()

                    }

                    override fun onNext(t: ChoiceProjectListBean?) {
                        // If the view is already gone, the response is dropped.
                        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) ?: return
                        // isRefreshing tells a pull-to-refresh, whose rows replace the list, apart
                        // from a load-more, whose rows are appended.
                        if (refreshLayout.isRefreshing){
                            adapter!!.setNewData(t!!.appendData.rows)
                        }else{
                            adapter!!.addData(t!!.appendData.rows)
                        }
                    }

                    // Stops whichever indicator is running once the stream ends normally.
                    override fun onCompleted() {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }

                })
    }

    fun setRecyclerView(){
        val manager:LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        adapter = SelectProsAdapter( R.layout.view_selectpro)
        adapter!!.setOnItemClickListener(this)
        // This layout is shown while the adapter holds no rows.
        adapter!!.emptyView = View.inflate(context,R.layout.view_null_data,null)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {


        // Assumes the host is AddMyProjectActivity, which receives the tapped row.
        val speedAdapter = adapter as SelectProsAdapter
        val oldindex = speedAdapter.index
        // The index holds the selected position, with -1 meaning none; e.g. with index 2, tapping
        // row 4 sets it to 4 and redraws rows 2 and 4.
        speedAdapter.index = position
        //有上一个选中项时刷新上一个选中项和当前项，否则只刷新当前项
        if (oldindex!=-1){
            adapter.notifyItemChanged(oldindex)
            adapter.notifyItemChanged(position)
        }else{
            adapter.notifyItemChanged(position)
        }

        (context as AddMyProjectActivity).setData(speedAdapter.getItem(position) as ChoiceProjectListBean.AppendDataBean.RowsBean)
    }

    /**
     * The listeners and adapter are set up before the superclass call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        myIsVisible = true
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(MaterialHeader(context));
        //刷新的监听，以及上拉加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                mPage = 1
                loadData()
            }
        }).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(layout: RefreshLayout) {
                mPage++
                loadData()
            }
        })
        setRecyclerView()

        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root is not attached to the container.
        val view: View? = inflater.inflate(R.layout.fr_selectpro, null)
        return view
    }
}

/*
 * Shows one paged list of the user's reviews inside a pull-to-refresh layout, with the filter
 * taken from the tab title. onActivityCreated maps the title to SpeedType, wires the refresh and
 * load-more listeners and builds the adapter before the base class call. Refresh resets mPage to 1
 * and load-more raises it; both call loadData, which asks for 20 rows and, on the main thread,
 * replaces or appends them. When a load-more fails, mPage is rolled back. Tapping a row opens
 * ReviewListDetailActivity with that row's ID.
 */
package com.norvaria.by.andy.guojin.application.funcs.reviewlist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.MyReviewListBean
import com.norvaria.by.andy.guojin.application.funcs.reviewlist.adapter.ReviewListAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fr_simple_card.*

import org.jetbrains.anko.support.v4.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ReviewListFragment : LazyFragment(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the arguments on each access; it is null if the fragment was not made through
     * getInstance.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")
    /**
     * 1-based page sent to the server; it is raised before a load-more request and lowered again
     * if that request fails.
     */
    private var mPage = 1
    private var myIsVisible: Boolean = false
    /**
     * Stays 0 until onActivityCreated sets it to 1 or 2, and it is sent as the filter in every
     * request.
     */
    private var SpeedType: Int = 0
    /**
     * Read from the Reservoir cache on first access, not when the fragment is created.
     */
    val loginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult }
    val batchID by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) as Int }
    private var adapter: ReviewListAdapter? = null

    companion object {
        fun getInstance(title:String):ReviewListFragment{
            val fragment = ReviewListFragment()
            fragment.arguments = Bundle().apply { putString("mTitle", title) }
            return fragment

        }


    }

    /**
     * autoRefresh fires the refresh listener, so the first load takes the same page-1 path as a
     * manual pull.
     */
    override fun lazyLoad() {
        refreshLayout?.autoRefresh()
    }


    fun loadData(){
        // Requests page mPage, 20 rows, for this user, batch and SpeedType; network work runs on
        // the io scheduler and the callbacks on the main thread.
        NetworkHelper.getObjectNetworkServer().GetMyReviewList(loginResult.appendData.id,batchID,"",
                "",SpeedType,20, mPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<MyReviewListBean>{
                    override fun onCompleted() {
                    }
                    override fun onError(e: Throwable?) {
                        LogUtils.d("$mTitle"+"失败")
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; a failed refresh leaves mPage at 1.
                        if (refreshLayout?.isLoading == true) mPage -= 1
                        refreshLayout?.finishRefresh(false)
                        refreshLayout?.finishLoadMore(false)
                    }
                    override fun onNext(t: MyReviewListBean?) {
                        // A refresh replaces the rows with page 1; load-more appends the next page.
                        if (t!!.resultType == 0) {
                            // Example: a refresh fetches page 1 and shows rows 1–20 via
                            // setNewData, and the next load-more fetches page 2 and appends rows
                            // 21–40.
                            if (refreshLayout!!.isRefreshing) adapter?.setNewData(t.appendData.rows)
                            else adapter?.addData(t.appendData.rows)
                        } else if (refreshLayout?.isLoading == true) mPage -= 1
                        refreshLayout?.finishRefresh(true)
                        refreshLayout?.finishLoadMore(true)
                    }
                })

    }
    fun setRecyclerView(){
        val mLayoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager
        adapter = ReviewListAdapter(R.layout.view_reviewlist)
        adapter!!.setOnItemClickListener(this)
        // The adapter shows this view whenever it holds no rows, such as before the first response
        // arrives or when the server returns none.
        val view = View.inflate(context, R.layout.view_null_data,null)
        adapter!!.setEmptyView(view)
        recyclerView.adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast relies on loadData being the only source of rows, since it fills the adapter
        // with MyReviewListBean rows.
        val data = adapter!!.getItem(position) as MyReviewListBean.AppendDataBean.RowsBean
        startActivity<ReviewListDetailActivity>("id" to data.ID)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogUtils.d(mTitle + "::::::::::")
        myIsVisible = true
        // Only the exact title "已评阅" sends 1; every other title sends 2.
        if (mTitle == "已评阅") {
            SpeedType = 1
        } else {
            SpeedType = 2
        }
        refreshLayout.setRefreshHeader(MaterialHeader(context))
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                mPage = 1
                loadData()
            }

        }).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                mPage++
               loadData()
            }
        })
        // The adapter is built before the base call below, so any load that call starts finds it
        // already set.
        setRecyclerView()
        super.onActivityCreated(savedInstanceState)  //must get after initialization
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated without a parent; the synthetic refreshLayout and recyclerView used above are
        // found in this view.
        return inflater.inflate(R.layout.fr_simple_card, null)
    }
}

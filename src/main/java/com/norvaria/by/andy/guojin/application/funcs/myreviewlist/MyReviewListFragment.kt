/*
 * Shows one pull-to-refresh, paged list of review items, filtered by the tab title given in its
 * arguments. A refresh resets to page 1 and replaces the rows. A load-more bumps the page and
 * appends. Both paths go through loadData. When a load-more fails, the page number is stepped
 * back. Tapping a row opens the detail screen with that row's ID.
 */
package com.norvaria.by.andy.guojin.application.funcs.myreviewlist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.adapter.MyReviewListAdapter
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.MyReviewListBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import kotlinx.android.synthetic.main.fr_simple_card.*
import org.jetbrains.anko.support.v4.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyReviewListFragment : LazyFragment(), BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * The title goes into the arguments under "mTitle", which is the key the mTitle getter
         * reads back.
         */
        fun getInstance(title: String): MyReviewListFragment {
            val fr = MyReviewListFragment()
            fr.arguments = Bundle().apply { putString("mTitle", title) }
            return fr
        }
    }

    val loginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }
    val batchID by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) }

    private var myIsVisible: Boolean = false
    private val mTitle: String? get() = arguments?.getString("mTitle")
    /**
     * Filter sent with each request: 1 for the "已撰写" tab and 2 for any other title.
     */
    private var SpeedType: Int = 0
    private var adapter: MyReviewListAdapter? = null
    /**
     * One-based page number, and each request asks for 20 rows. For example, if load-more for page
     * 3 fails, the page drops back to 2, so the next load-more asks for page 3 again.
     */
    private var mPage: Int = 1

    /**
     * autoRefresh fires the refresh listener, which sets mPage to 1 and calls loadData.
     */
    override fun lazyLoad() {
        refreshLayout.autoRefresh()
    }

    fun loadData() {
        // The request runs on the io scheduler, and results come back on the main thread, so the
        // callbacks can touch views.
        NetworkHelper.objectNetworkServer.GetMyReviewList(loginResult.appendData.ID, batchID, "", "", SpeedType, 20, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyReviewListBean> {
                    override fun onError(e: Throwable?) {
                        LogUtils.d("${mTitle}失败")
                        // Only a load-more advanced the page, so only that case is rolled back. A
                        // refresh is always on page 1.
                        if (refreshLayout?.isLoading == true) mPage -= 1
                        // Only one of the two indicators is active, so both are finished, and
                        // false marks the load as failed.
                        refreshLayout?.finishRefresh(false)
                        refreshLayout?.finishLoadMore(false)
                    }

                    override fun onNext(t: MyReviewListBean?) {

                        // Throws rather than read from a null body.
                        if (t == null) throw NullPointerException()

                        // A nonzero resultType leaves the list as it is and steps a load-more's
                        // page back, but both indicators are still finished below.
                        if (t.resultType == 0) {
                            // The active gesture decides the result: a refresh replaces the rows,
                            // and a load-more appends them.
                            if (refreshLayout!!.isRefreshing) {
                                LogUtils.d("${mTitle}成功" + t.appendData.rows.size)
                                adapter!!.setNewData(t.appendData.rows)
                            } else {
                                adapter!!.addData(t.appendData.rows)
                                // An empty page appended during load-more means nothing is left to
                                // fetch, so the user is told.
                                if (t.appendData.rows.size == 0) CommonFunctions.Toast(context, "没有更多内容了！！！")
                            }
                        } else if (refreshLayout?.isLoading == true) mPage -= 1

                        refreshLayout?.finishRefresh(true)
                        refreshLayout?.finishLoadMore(true)

                    }

                    override fun onCompleted() {
                    }
                })
    }

    fun setRecyclerView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        adapter = MyReviewListAdapter(R.layout.view_replyopinion)
        adapter?.setOnItemClickListener(this)
        // The empty view shows whenever the adapter holds no rows, for example after a refresh
        // that returns nothing.
        adapter?.emptyView = View.inflate(context, R.layout.view_null_data, null)

        recyclerView.adapter = adapter
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogUtils.d("$mTitle::::::::::")
        myIsVisible = true

        // equals on the nullable title treats a missing title as a mismatch, so it gets filter 2.
        if (mTitle.equals("已撰写")) {
            SpeedType = 1
        } else {
            SpeedType = 2
        }
        refreshLayout.setRefreshHeader(MaterialHeader(context))
        refreshLayout!!
                .setOnRefreshListener { refreshLayout ->
                    mPage = 1
                    loadData()
                }
                .setOnLoadMoreListener { refresh ->
                    mPage++
                    loadData()
                }

        // The result is posted to the main thread, so it arrives after this method returns and
        // setRecyclerView has created the adapter that onNext dereferences.
        refreshLayout.autoRefresh()

        setRecyclerView()
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fr_simple_card, null)
        return view
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rows are MyReviewListBean row items, and the cast assumes the adapter holds nothing
        // else.
        val data = adapter!!.getItem(position) as MyReviewListBean.AppendDataBean.RowsBean

        // The detail screen receives the row's ID under the key "id".
        startActivity<MyReviewListDetailActivity>("id" to data.ID)
    }
}

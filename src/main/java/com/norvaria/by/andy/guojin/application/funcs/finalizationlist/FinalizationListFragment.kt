/*
 * Shows one paged list of finalization check records and opens a record's file in a report viewer
 * when it is tapped. The title argument decides which of two lists is shown. onActivityCreated
 * picks the list type, wires the pull-to-refresh and load-more listeners and builds the adapter.
 * lazyLoad then starts an automatic refresh, which resets mPage to 1 and calls loadData. loadData
 * fetches pages of 20 rows on the IO scheduler and handles them on the main thread, replacing the
 * adapter data on refresh and appending it on load-more, with mPage, SpeedType and adapter shared
 * across these callbacks.
 */
package com.norvaria.by.andy.guojin.application.funcs.finalizationlist

import android.Manifest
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
import com.norvaria.by.andy.guojin.application.funcs.finalizationlist.adapter.FinlizationListAdapter
import com.norvaria.by.andy.guojin.application.funcs.finalizationlist.model.FinalizationCheckBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fr_simple_card.*

import org.jetbrains.anko.support.v4.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 竣工核验的二级页面
 */
class FinalizationListFragment() : LazyFragment(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Page number sent with each request: 1 after a refresh, raised before each load-more, and
     * rolled back if that load fails.
     */
    private var mPage:Int = 1
    /**
     * Read from the arguments on every access, so it is null if the fragment was created without
     * getInstance.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")
    private var adapter: FinlizationListAdapter? = null
    override fun lazyLoad() {
            // Fires the refresh listener set in onActivityCreated, which resets mPage and loads
            // the first page; the safe call skips this while refreshLayout is not bound.
            refreshLayout?.autoRefresh()
    }

    /**
     * Both branches send the cached user ID, the cached batch ID, an empty string, page size 20
     * and mPage, and both add the subscription to subscriptions; they differ only in the endpoint,
     * chosen by SpeedType.
     */
    fun loadData() {
        if (SpeedType == 1) {
            subscriptions.add(NetworkHelper.getObjectNetworkServer().GetMyProjectFinalizationCheckList(loginResult.appendData.ID, batchID, "", 20, mPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<FinalizationCheckBean> {
                        override fun onError(e: Throwable?) {
                            LogUtils.d("$mTitle" + "失败")
                            CommonFunctions.Toast(context, "网络请求错误")
                            // Only a failed load-more rolls the page back: if page 3 was requested
                            // from page 2 and fails, mPage returns to 2, so the next load-more
                            // asks for 3 again; a failed refresh stays on page 1.
                            if (refreshLayout?.isLoading == true) mPage -= 1
                            refreshLayout?.finishRefresh()
                            refreshLayout?.finishLoadMore()
                        }

                        override fun onNext(t: FinalizationCheckBean?) {

                            // Rows are used only when resultType is 0; any other value leaves the
                            // list unchanged, and onCompleted still stops the indicators.
                            if (t!!.resultType!! == 0) {
                                // The refreshing state tells a first page apart from a further
                                // page: a refresh replaces the whole list, and anything else
                                // appends to it.
                                if (refreshLayout.isRefreshing) {
                                    LogUtils.d("$mTitle" + "成功" + t.appendData!!.rows!!.size)
                                    adapter!!.setNewData(t.appendData!!.rows)
                                } else {
                                    adapter!!.addData(t.appendData!!.rows!!)
                                    // An empty page after a load-more marks the end of the list;
                                    // the toast tells the user, and mPage stays advanced.
                                    if (t.appendData!!.rows!!.size == 0)
                                        CommonFunctions.Toast(context, "没有更多内容了！！！")
                                }
                            }
                        }

                        // Both indicators are stopped because only one of refresh or load-more is
                        // running, and finishing the idle one does no harm here.
                        override fun onCompleted() {
                            refreshLayout?.finishRefresh()
                            refreshLayout?.finishLoadMore()
                        }
                    }))
        } else {
            // Handled the same way as the first branch, but against the endpoint for the other
            // list.
            subscriptions.add(NetworkHelper.getObjectNetworkServer().GetMyOverProjectFinalizationCheckList(loginResult.appendData.ID, batchID, "", 20, mPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<FinalizationCheckBean> {
                        override fun onError(e: Throwable?) {
                            LogUtils.d("$mTitle" + "失败")
                            CommonFunctions.Toast(context, "网络请求错误")
                            if (refreshLayout?.isLoading == true) mPage -= 1
                            refreshLayout?.finishRefresh()
                            refreshLayout?.finishLoadMore()
                        }

                        override fun onNext(t: FinalizationCheckBean?) {

                            if (t!!.resultType!! == 0) {
                                if (refreshLayout.isRefreshing) {
                                    LogUtils.d("$mTitle" + "成功" + t.appendData!!.rows!!.size)
                                    adapter!!.setNewData(t.appendData!!.rows)
                                } else {
                                    adapter!!.addData(t.appendData!!.rows!!)
                                    if (t.appendData!!.rows!!.size == 0)
                                        CommonFunctions.Toast(context, "没有更多内容了！！！")
                                }
                            }
                        }

                        override fun onCompleted() {
                            refreshLayout?.finishRefresh()
                            refreshLayout?.finishLoadMore()
                        }
                    }))
        }
    }

    // 1: pending review list, 2: the other list
    private var SpeedType = 0

    /**
     * Deserializes the logged-in user cached under USER_INFO on first use; the TypeToken supplies
     * the generic type for the cache lookup.
     */
    val loginResult: LoginResult by lazy {
        var type = object : TypeToken<LoginResult>() {}
        Reservoir.get("USER_INFO", type.type) as LoginResult
    }

    /**
     * Read from the cache under BATCH_ID on first use, which happens in the first loadData call.
     */
    val batchID: Int by lazy {
        var type = object : TypeToken<Int>() {}
        Reservoir.get("BATCH_ID", type.type) as Int
    }

    /**
     * Must run before any response arrives, because onNext dereferences adapter with !!; the empty
     * view shows whenever the adapter holds no rows.
     */
    fun setRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        adapter = FinlizationListAdapter(R.layout.view_finalization)
        adapter!!.onItemClickListener = this
        adapter!!.setEmptyView(View.inflate(context, R.layout.view_null_data, null))
        recyclerView.adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // The file behind a row opens only once both storage permissions are granted; otherwise a
        // toast explains the refusal.
        PermissionsUtil.requestPermission(context!!, object : PermissionListener {
            override fun permissionGranted(permission: Array<out String>) {
                adapter!!.getItem(position).run {
                    // Each item is cast to RowsBean; the viewer receives the row's fileUrl
                    // prefixed with BASE_URL, type "1" and the row id.
                    startActivity<ViewRptActivity>("mFileUrl" to "${MainConfig.BASE_URL}${(this as FinalizationCheckBean.AppendDataBean.RowsBean).fileUrl}", "type" to "1", "id" to this.id)
                }
            }

            override fun permissionDenied(permission: Array<out String>) {
                CommonFunctions.Toast(context!!, "您拒绝了我们访问文件目录的权限")
            }
        }, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), true, PermissionsUtil.TipInfo("注意:", "查看文件需要访问你的文件目录，并下载文件", "取消", "打开设置"))


    }

    companion object {

        /**
         * The title is stored in the fragment arguments, and onActivityCreated uses it to choose
         * which list to load.
         */
        fun getInstance(title: String): FinalizationListFragment {
            val fragment = FinalizationListFragment()
            fragment.arguments = Bundle().apply { putString("mTitle", title) }
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogUtils.d("$mTitle" + "::::::::::")
        myIsVisible = true

        // Any title other than the exact pending-review title, including null, selects list 2.
        if (mTitle.equals("待审核")) {
            SpeedType = 1
        } else {
            SpeedType = 2
        }
        refreshLayout.setRefreshHeader(MaterialHeader(context))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // A refresh always restarts from page 1, so the response replaces everything the
                // adapter held.
                mPage = 1
                loadData()
            }
        }).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout?) {

                // Raising mPage before loadData requests the next page; onError undoes this if the
                // request fails.
                mPage++
                loadData()
            }
        })

        setRecyclerView()
        super.onActivityCreated(savedInstanceState)
    }

    private var myIsVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflates the layout that holds refreshLayout and recyclerView, which the synthetic
        // accessors used above depend on.
        return inflater.inflate(R.layout.fr_simple_card, null)
    }


}

/*
 * Shows the signed-in user's project list for the cached batch, with an image banner,
 * pull-to-refresh and a title-bar button for adding a project. onCreate wires the views and sets
 * up the adapter before it calls autoRefresh. The refresh listener resets mPage and calls
 * loadData, which fetches the list off the main thread and delivers it back on the main thread.
 * onNext uses the refresh state to choose between replacing and appending rows, and onCompleted or
 * onError then stops the indicators. Tapping a row opens its detail screen, and each onResume
 * reloads from the first page.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myproject.adapter.MyProjectListAdapter
import com.norvaria.by.andy.guojin.application.funcs.myproject.model.IsAllowAddBean
import com.norvaria.by.andy.guojin.application.funcs.sossend.model.ProjectApplyInfoListBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.GlideImageLoader
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_my_project.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyProjectActivity: AppCompatActivity(), BaseQuickAdapter.OnItemClickListener {

    private var adapter: MyProjectListAdapter? = null
    var images = arrayOf(R.drawable.del_image_one, R.drawable.del_image_two, R.drawable.del_image_three)
    /**
     * Both cached values are read from Reservoir on first use rather than at construction, so the
     * user info and batch ID must already be stored before any click or load runs.
     */
    private val loginResult by lazy { Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult }
    private val batchID by lazy { Reservoir.get("BATCH_ID", object : TypeToken<Int>(){}.type) as Int }
    /**
     * Page number sent to the list request: 1 on every refresh, incremented on load-more.
     */
    private var mPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_project)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.rightCustomView.setOnClickListener {
            // The server is asked first whether the user may add a project; only a positive
            // isAppendData opens AddMyProjectActivity, otherwise the server's message is shown.
            // onError is empty, so a failed check does nothing visible.
            NetworkHelper.objectNetworkServer
                    .IsAllowAdd(loginResult.appendData.id, batchID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<IsAllowAddBean> {
                        override fun onNext(t: IsAllowAddBean?) {
                            if (t!!.isAppendData) {
                                startActivity<AddMyProjectActivity>()
                            } else {
                                CommonFunctions.Toast(this@MyProjectActivity, t.message)
                            }
                        }
                        override fun onError(e: Throwable?) {  }
                        override fun onCompleted() { }
                    })
        }

        refreshLayout.setRefreshHeader(MaterialHeader(this))
        // With load-more off, loads are started only by pull-to-refresh and autoRefresh, so mPage
        // stays at 1 in practice.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                mPage = 1
                loadData()
            }
        }).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                mPage += 1
                mPage
                loadData()
            }
        })
        banner.setImages(images.toMutableList())
                .setImageLoader(GlideImageLoader()).start()
        setRecyclerView()
        // Triggers onRefresh, and so the first loadData, after setRecyclerView has created the
        // adapter that onNext dereferences with !!.
        refreshLayout!!.autoRefresh()
    }

    private fun loadData() {
        NetworkHelper
                .objectNetworkServer
                .GetProjectApplyInfoList(
                        loginResult.appendData.id,
                        batchID,
                        "",
                        20,
                        mPage
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectApplyInfoListBean> {
                    override fun onNext(t: ProjectApplyInfoListBean?) {
                        // Any resultType other than 0 leaves the list untouched; onCompleted still
                        // stops the indicators.
                        if (t!!.resultType == 0) {
                            // onNext runs before onCompleted calls finishRefresh, so isRefreshing
                            // is still true for a refresh and the rows replace the list. For a
                            // later page, the rows are appended instead.
                            if (refreshLayout.isRefreshing) {
                                adapter!!.setNewData(t.appendData!!.rows)
                            }else {
                                adapter!!.addData(t.appendData!!.rows)
                            }
                        }
                    }
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@MyProjectActivity, "网络错误！！")
                        // Both finish calls are made because either indicator may be the active
                        // one.
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }
                    override fun onCompleted() {
                       refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()

                    }
                })
    }

    /**
     * Only the left button and left text are handled, both acting as back; other title-bar actions
     * are ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON, CommonTitleBar.ACTION_LEFT_TEXT -> {
                    onBackPressed()
                }
            }
        }

    }

    @SuppressLint("WrongConstant")
    fun setRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = MyProjectListAdapter(R.layout.view_myproject)
        adapter!!.onItemClickListener = this
        // The empty view is shown while the adapter has no rows, for example when the first page
        // comes back empty.
        adapter!!.setEmptyView(View.inflate(this, R.layout.view_null_data, null))
        recyclerView.adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter holds RowsBean items from loadData, so the cast matches the data it was
        // given.
        val item = adapter!!.data[position] as ProjectApplyInfoListBean.AppendDataBean.RowsBean
        startActivity<MyProDetailActivity>(
                "type" to 1,
                "id" to item.id
        )
    }

    override fun onResume() {
        super.onResume()
        // Returning from the add or detail screen reloads page 1. On first launch this follows the
        // autoRefresh already started in onCreate.
        refreshLayout!!.autoRefresh()
    }
}

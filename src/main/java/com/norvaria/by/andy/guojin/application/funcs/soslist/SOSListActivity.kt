/*
 * Shows a pull-to-refresh list of SOS records fetched from the network, and opens a detail screen
 * for a tapped record. onCreate wires the title bar and the refresh layout, starts an automatic
 * refresh, then builds the RecyclerView and its SosListAdapter. Each refresh calls loadData, which
 * runs the request on the IO scheduler and hands the result to the adapter on the main thread. The
 * adapter field is shared: setRecyclerView creates it and loadData replaces its data. subscription
 * holds the latest request so onDestroy can cancel it.
 */
package com.norvaria.by.andy.guojin.application.funcs.soslist

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.soslist.adapter.SosListAdapter
import com.norvaria.by.andy.guojin.application.funcs.soslist.model.SosListBean
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_soslist.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SOSListActivity : AppCompatActivity(), BaseQuickAdapter.OnItemClickListener {
    private var loadingDialog: AlertDialog? = null
    private var adapter: SosListAdapter? = null
    private var subscription: Subscription? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_soslist)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // Load-more is disabled, so loadData is only reached through refreshes, including the
        // automatic one below.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData()
            }

        })
        // Calling autoRefresh before setRecyclerView works because the response is delivered
        // through the main-thread scheduler, so onNext cannot run until onCreate has returned and
        // adapter is set.
        refreshLayout.autoRefresh()
        setRecyclerView()
    }

 private fun loadData(){
     // Each refresh replaces subscription with the new request, so only the latest one is kept for
     // onDestroy to cancel.
     subscription = NetworkHelper.getObjectNetworkServer().GetSOSList(0x186A0,1)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(object : Observer<SosListBean> {
                 // On an error a toast is shown and the refresh spinner is stopped, and the list
                 // keeps its previous contents.
                 override fun onError(e: Throwable?) {
                     CommonFunctions.Toast(this@SOSListActivity,"网络请求失败！请稍后重试")
                     this@SOSListActivity.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)
                             ?.finishRefresh()
                 }
                 // A resultType other than 0 leaves the list unchanged, and onCompleted still
                 // stops the spinner.
                 override fun onNext(t: SosListBean?) {
                    if (t!!.resultType==0){
                        adapter!!.setNewData(t.appendData)
                    }
                 }
                 override fun onCompleted() {
                     this@SOSListActivity.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)
                             ?.finishRefresh()
                 }

             })

 }

    fun setRecyclerView(){
        val manager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        recyclerView.layoutManager = manager
        adapter = SosListAdapter(R.layout.view_soschechlist)
        adapter!!.onItemClickListener = this
        adapter!!.emptyView = View.inflate(this, R.layout.view_null_data, null)
        recyclerView.adapter = adapter
    }

    /**
     * Cancelling here stops later callbacks from touching the views of a destroyed activity.
     */
    override fun onDestroy() {
        subscription?.unsubscribe()
        super.onDestroy()
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped item's ID is passed to SOSDetailActivity under the key "id".
        val bean = adapter!!.getItem(position)as (SosListBean.AppendDataBean)
        this.startActivity<SOSDetailActivity>(
                "id" to bean.ID
        )
    }

    private fun onLoadingData(){
        loadingDialog = AlertDialog.Builder(this)
                .setView(
                        LoadingView(this, "数据加载中，请稍后...")
                                .Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private inner class OnTitleBarListener: CommonTitleBar.OnTitleBarListener {
        /**
         * Actions 1 and 2 both leave the screen through onBackPressed, and any other action is
         * ignored.
         */
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when(action){
                2 ->this@SOSListActivity.onBackPressed()
                1 ->this@SOSListActivity.onBackPressed()
            }
        }

    }
}

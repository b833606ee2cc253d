/*
 * Screen with a banner and a pull-to-refresh list of proposals. onCreate sets up the title bar,
 * refresh layout and banner, then builds the adapter, and finally triggers a refresh. The refresh
 * handler replaces the list contents with twenty identical placeholder entries. Item clicks and
 * the title bar's right view both open MyProposalDetailActivity without passing any data. Title
 * bar actions 1 and 2 act as back.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproposaldetail

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.anupcowkur.reservoir.Reservoir
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.adapter.MyProposalAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.units.GlideImageLoader
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_project.*
import org.jetbrains.anko.startActivity

/**
 * 议案列表
 */
class MyProposalActivity : AppCompatActivity(), BaseQuickAdapter.OnItemClickListener {

    private var adapter: MyProposalAdapter? = null
    /**
     * The banner shows these drawables in array order.
     */
    var images = arrayOf(R.drawable.del_image_one, R.drawable.del_image_two, R.drawable.del_image_three)
    private val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }
    private val batchID: Int by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_project)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.text = "我的开题"
        titlebar.rightCustomView.setOnClickListener { startActivity<MyProposalDetailActivity>() }
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        // Only pull-down refresh is active. No load-more callback exists, so the list never grows
        // past one refresh's data.
        refreshLayout.setEnableLoadMore(false)
        // The handler dereferences adapter with !!, so it must not run before setRecyclerView has
        // assigned it.
        refreshLayout!!.setOnRefreshListener {
            val list: MutableList<String> = mutableListOf()
            (1..20).forEach {
                list.add("1")
            }
            // Each refresh fully replaces the data with twenty entries of "1" rather than
            // appending.
            adapter!!.setNewData(list)
            refreshLayout.finishRefresh(true)
        }
        banner.setImages(images.toMutableList())
            .setImageLoader(GlideImageLoader())
            .start()
        setRecyclerView()
        // This starts the refresh programmatically, which runs the listener above. It therefore
        // depends on setRecyclerView having been called on the previous line.
        refreshLayout!!.autoRefresh()
    }

    fun setRecyclerView() {
        val context: Context = this
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        adapter = MyProposalAdapter(R.layout.view_myproposal)
        adapter!!.onItemClickListener = (this)
        // This view shows whenever the adapter has no data, including the moment before the first
        // refresh fills it.
        adapter!!.emptyView = View.inflate(context, R.layout.view_null_data, null)
        recyclerView.adapter = adapter
    }

    /**
     * 去看议案 开题
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped position is ignored, so every row opens the same detail screen.
        startActivity<MyProposalDetailActivity>()
    }

    /**
     * 返回键点击事件
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Both action values 1 and 2 go to onBackPressed, and any other action is ignored.
            if (action == 2 || action == 1) {
                onBackPressed()
            }
        }
    }
}

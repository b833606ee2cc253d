/*
 * Loads a task list for the logged-in user's id and the cached batch ID, and shows it in a
 * vertical list with an empty-state view. Each load shows a modal loading dialog, cancels any
 * request still running and fills the adapter on the main thread. The list reloads when the screen
 * is restarted, and tapping a row opens MyTaskDetailActivity with that row's item.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytask

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.ReporterTaskAdapter
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.GetMyPrincipalTaskListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_my_task.*
import com.norvaria.by.andy.guojin.common.CommonFunctions
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 我的任务
 */

class MyTaskActivity : BaseAppCompatActivity() ,BaseQuickAdapter.OnItemClickListener {

    /**
     * Both values are read lazily from the Reservoir cache on first use, and the TypeToken gives
     * the Gson type to deserialise into.
     */
    val loginResult:LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }    // 用户登录信息
    val batchID:Int by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) }    // 批次ID

    private var loadingDialog:AlertDialog? = null                                      // 数据加载提示框
    private var adapter: ReporterTaskAdapter? = null                                // 适配器
    /**
     * Kept so that a new load or onDestroy can unsubscribe the running request.
     */
    private var subscription: Subscription? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_my_task)

        initView()

        // This must come before loadData, because the request callbacks dismiss loadingDialog and
        // onCompleted dereferences it with !!.
        onLoadingData()     // 加载数据时的提示框
        setRecyclerView()
        loadData()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)

        titlebar.setListener(OnTitleBarListener())

    }


    /**
     * Returning from another screen, such as the detail screen, shows the dialog again and reloads
     * the list.
     */
    override fun onRestart() {
        onLoadingData()     // 加载数据时的提示框
        loadData()
        super.onRestart()
    }

    override fun onDestroy() {
        // Stops the callbacks from touching the adapter and the dialog after the activity is gone.
        subscription?.unsubscribe()
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    /**
     *   设置底部的RecyclerView
     */
    fun setRecyclerView(){
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        adapter = ReporterTaskAdapter(R.layout.view_my_task_item2)
        // Displayed whenever the adapter's data is empty, including after setNewData(null).
        adapter!!.emptyView = View.inflate(this,R.layout.view_null_data,null)
        adapter!!.onItemClickListener = this
        recyclerView.adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position)
        // The row is passed as the extra named item, so its type must be one an Intent can carry,
        // such as Serializable or Parcelable.
        startActivity<MyTaskDetailActivity>("item" to item)
    }

    /**
     *      加载数据时显示的 加载动画
     */
    private fun onLoadingData(){
        // Closing the old dialog first keeps reloads from stacking dialogs on top of each other.
        loadingDialog?.dismiss()
        loadingDialog = AlertDialog.Builder(this).setView(LoadingView(this,"数据加载中，请稍后...").Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }



    private fun loadData() {
        subscription?.unsubscribe()
        // The arguments are the user id, the batch ID, an empty string, a page size of 10000 and
        // page 1, so one request fetches up to 10000 rows.
        subscription = NetworkHelper.getObjectNetworkServer().GetMyPrincipalTaskList(this.loginResult.appendData.id, batchID,"",10000, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetMyPrincipalTaskListResult> {
                    // onCompleted is not called after an error, so the dialog is closed here, and
                    // the adapter is left as it was.
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        e!!.printStackTrace()
                        CommonFunctions.Toast(this@MyTaskActivity, "数据加载失败，请稍后重试")
                    }

                    override fun onNext(t: GetMyPrincipalTaskListResult?) {
                        // When resultType is 0 the rows replace the adapter data, or the list is
                        // cleared when total is zero; otherwise the list keeps what it showed before.
                        if (t!!.resultType == 0) {
                            if (t.appendData.total > 0) {
                                // 有数据
                                t.appendData.rows.forEach { bean ->
                                }
                                adapter!!.setNewData(t.appendData.rows)
                            } else {
                                adapter!!.setNewData(null)
                            }

                        }
                    }

                    // On success this is called after onNext, so the dialog stays up until the
                    // list has been filled.
                    override fun onCompleted() {
                        // 取消显示加载提示框
                        loadingDialog!!.dismiss()
                    }
                })
    }

    private fun initView() {



    }


    //顶部返回按钮监听
    private inner class OnTitleBarListener: CommonTitleBar.OnTitleBarListener {
        /**
         * Any other action code from the title bar is ignored.
         */
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // 点击左侧按钮或左侧文字时返回
            if(action == 2 || action == 1){
                onBackPressed()
            }
        }

    }

}

/*
 * Shows the batches for the logged-in user and lets the user choose one, keeping the choice under
 * the Reservoir key BATCH_ID. onCreate builds the presenter and dialog builder first, then the
 * list and adapter, then starts loading. The presenter answers through onLoadBatchDataSuccess or
 * onLoadBatchDataError, and both close the loading dialog opened in onLoadingData. Tapping a row
 * either saves the choice directly, asks for confirmation when a different batch is already
 * stored, or does nothing when the same batch is tapped.
 */
package com.norvaria.by.andy.guojin.application.funcs.batch

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.batch.adapter.BatchAdapter
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.BatchContract
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.model.BatchResult
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.presenter.BatchPresenter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_batch.*

class BatchActivity : BaseAppCompatActivity(), BatchContract.View {

    // Reused by onLoadingData to build the loading dialog; set up in init.
    private var DialogBuilder: AlertDialog.Builder? = null
    private var alertDialog: AlertDialog? = null
    private var batchAdapter: BatchAdapter? = null
    // The same list instance is handed to BatchAdapter, so appending here and calling
    // notifyDataSetChanged is how new rows reach the screen.
    private val batchData = ArrayList<BatchResult.AppendDataBean>()
    private var presenter: BatchPresenter? = null

    private fun init() {
        presenter = BatchPresenter(this)
        DialogBuilder = AlertDialog.Builder(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_batch)
        // init must run before initView and onLoadingData, because both rely on the presenter and
        // DialogBuilder being non-null.
        init()
        initView()
        onLoadingData()
        // The synthetic titlebar view is only reachable after setContentView has inflated
        // activity_batch.
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
    }

    private fun initView() {
        batchAdapter = BatchAdapter(this, batchData)
        batch_list.adapter = batchAdapter
        batch_list.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val item = parent.getItemAtPosition(position) as BatchResult.AppendDataBean
                // With no stored batch the choice is saved at once; with one stored, a
                // confirmation dialog appears only when the tapped activityID differs.
                if (Reservoir.contains("BATCH_ID")) {
                    val batchId: Int = Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type)
                    // Tapping the batch that is already stored does nothing.
                    if (batchId != item.activityID) {
                        AlertDialog.Builder(this@BatchActivity)
                                .setTitle("提示")
                                .setMessage("确定要切换到此批次吗？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        Reservoir.put("BATCH_ID", item.activityID)
                                        CommonFunctions.Toast(this@BatchActivity, "切换成功")
                                        // Redraws the rows after the stored BATCH_ID changes.
                                        batchAdapter!!.notifyDataSetChanged()
                                    }
                                }).create().show()
                    }
                } else {
                    Reservoir.put("BATCH_ID", item.activityID)
                    CommonFunctions.Toast(this@BatchActivity, "切换成功")
                    batchAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onLoadingData() {
        // The loading dialog is kept in alertDialog so the success and error callbacks can dismiss
        // it; touches outside it don't close it.
        alertDialog = DialogBuilder!!.setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        alertDialog!!.setCanceledOnTouchOutside(false)
        alertDialog!!.show()
        // The cached USER_INFO entry is read as LoginResult, and its appendData.ID is the value
        // sent to the presenter.
        val loginResult: LoginResult = Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type)
        presenter!!.doGetActivityList(loginResult.appendData.ID)
    }

    // Rows are appended to batchData, not swapped in, before the adapter is told to refresh.
    override fun onLoadBatchDataSuccess(datas: ArrayList<BatchResult.AppendDataBean>) {
        alertDialog!!.dismiss()
        for (bean in datas) {
            batchData.add(bean)
        }
        batchAdapter!!.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onLoadBatchDataError() {
        alertDialog!!.dismiss()
        // On a failed load the stored batch id is overwritten with 0 before the user is told.
        Reservoir.put("BATCH_ID", 0)
        CommonFunctions.Toast(this, "您当前没有加入到任何批次之中,系统已经自动切换到默认批次,请返回然后继续操作")
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Title bar action codes 1 and 2 both act like the back button; other actions are
            // ignored.
            if (action == 2 || action == 1) {
                onBackPressed()
            }
        }
    }
}

/*
 * Shows the internship patrol records of one enterprise, fetched from the server, and opens each
 * record for editing or viewing when tapped. The enterprise and team IDs come from the launching
 * Intent, and the batch ID comes from the Reservoir cache. onCreate binds the list, shows a
 * blocking loading dialog and then calls loadData. The Rx observer fills the shared datas list
 * that the adapter reads and closes the dialog when the request ends. onRestart repeats the
 * dialog-then-load sequence, so the list is fetched again each time the activity comes back from
 * being stopped.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter.RPTListAdapter
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.InternshipInspectionTeamRecordListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_view_rpt.*
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ViewRPTActivity : BaseAppCompatActivity() {
    /**
     * Lazy, so the Intent extras are read only on first use. The value is turned into a string,
     * and loadData later parses it with toInt, so it must hold a number.
     */
    private val EnterpriseID by lazy {
        intent.extras.get("EnterpriseID").toString()//获取Intent传递过来的企业ID
    }

    private val EnterpriseName by lazy {
        intent.extras.get("EnterpriseName").toString()//获取Intent传递过来的企业名称
    }

    private val InspectionTeamID by lazy {
        intent.extras.get("InspectionTeamID").toString()//获取Intent传递过来的巡查小队ID
    }

    private val loginResult by lazy {
        Reservoir.get("USER_INFO",object : TypeToken<LoginResult>() {
        }.type) as LoginResult
    }

    /**
     * The cached value is cast to Int and read on first use, which happens inside loadData.
     */
    private val batchID by lazy {
        Reservoir.get("BATCH_ID",object : TypeToken<Int>() {
        }.type) as Int
    }

    /**
     * The adapter holds this same list, so loadData changes it in place and then calls
     * notifyDataSetChanged. Assigning a new list would leave the adapter showing the old rows.
     */
    private val datas = ArrayList<InternshipInspectionTeamRecordListResult.AppendDataBean.RowsBean>()

    private var loadingDialog : AlertDialog? =null

    private val adapter =
            RPTListAdapter(this, datas)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_view_rpt)
        initView()
        onLoadingData()
        loadData()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each call builds a new dialog and replaces the field. It can't be closed by touching outside
     * it, so it stays until onError or onCompleted dismisses it.
     */
    private fun onLoadingData(){
        loadingDialog  = AlertDialog.Builder(this)
                .setView(LoadingView(this,"数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private fun initView(){
        // A row with checkState 0 opens EditRPTActivity and any other value opens
        // RecordDetailActivity. Both receive the row together with the team and enterprise IDs.
        dataList.adapter = adapter
        //点击列表项跳转到实习巡查记录编辑页或详情页
        dataList.setOnItemClickListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as InternshipInspectionTeamRecordListResult.AppendDataBean.RowsBean
            //审核状态为未审核，跳转到编辑页
            if(item.checkState==0){
                startActivity<EditRPTActivity>(
                        "item" to item,
                        "InspectionTeamID" to InspectionTeamID,
                        "EnterpriseID" to EnterpriseID
                )
                //进入详情页
            }else{
                startActivity<RecordDetailActivity>(
                        "item" to item,
                        "InspectionTeamID" to InspectionTeamID,
                        "EnterpriseID" to EnterpriseID
                )
            }

        }
    }
    /**
     * The request runs on the io scheduler and the callbacks run on the main thread, so the
     * adapter and the dialog are only touched from the UI thread.
     */
    private fun loadData(){
        NetworkHelper.getObjectNetworkServer()
                .GetInternshipInspectionTeamRecordList(
                        EnterpriseID.toInt(),
                        0,
                        0,
                        batchID.toInt(),
                        10000,
                        1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<InternshipInspectionTeamRecordListResult> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@ViewRPTActivity, "发起网络请求失败")
                    }

                    // A resultType of 0 is taken as success. The rows replace the list only when
                    // there is at least one, so an empty result leaves any earlier rows on screen.
                    // Any other resultType shows the server's message.
                    override fun onNext(t: InternshipInspectionTeamRecordListResult?) {
                        if(t!!.resultType==0){
                            if(t.appendData.rows.size>0){
                                datas.clear()
                                for (bean in t.appendData.rows){
                                    datas.add(bean)
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }else{
                            CommonFunctions.Toast(this@ViewRPTActivity, t.message)
                        }
                    }

                    // In RxJava 1, onCompleted and onError are separate terminal events, and each
                    // path dismisses the dialog.
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                })

    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when(action){
                // Both the left button and the left text of the title bar act as back.
                CommonTitleBar.ACTION_LEFT_BUTTON ,
                CommonTitleBar.ACTION_LEFT_TEXT      -> {
                    onBackPressed()
                }
            }
        }

    }

    /**
     * A new dialog is shown and the records are fetched again when the activity restarts, for
     * example after the edit screen closes, so the list reflects the current records.
     */
    override fun onRestart() {
        onLoadingData()
        loadData()
        super.onRestart()
    }
}

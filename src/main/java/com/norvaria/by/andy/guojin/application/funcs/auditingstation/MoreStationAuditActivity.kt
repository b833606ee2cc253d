/*
 * Fetches the check records for the logged-in user and batch, read from Reservoir under USER_INFO
 * and BATCH_ID, and shows them in my_check_list. onCreate opens a loading dialog and then starts
 * an RxJava request. The request runs on the io scheduler and delivers its result to the main
 * thread. There, onNext fills the list or toasts the server message, and onCompleted or onError
 * closes the dialog. Tapping a row opens StudentEnterpriseApplyDetailActivity with a bean carrying
 * only that row's id. The subscription and dialog are kept in fields so onDestroy can release
 * both.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.GetMyCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.MyStudentApplyListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_more_station_audit.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MoreStationAuditActivity : BaseAppCompatActivity() {
    private var loadingDialog: AlertDialog? = null
    /**
     * Kept so onDestroy can unsubscribe a request that is still pending.
     */
    private var subscription: Subscription? = null
    /**
     * Read from Reservoir on first access, which happens inside loadData when the request is
     * built.
     */
    val loginResult by lazy { Reservoir.get<LoginResult>("USER_INFO",object: TypeToken<LoginResult>(){}.type) }
    val batchID by lazy { Reservoir.get<Int>("BATCH_ID",object: TypeToken<Int>(){}.type) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_more_station_audit)
        // The loading dialog opens before the request starts and is closed in onCompleted or onError.
        onLoadingData()
        loadData()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

        // The right custom view of the title bar only shows a toast.
        titlebar.rightCustomView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Toast.makeText(this@MoreStationAuditActivity, "敬请期待", Toast.LENGTH_SHORT).show()
            }
        })
    }


    override fun onDestroy() {
        // Unsubscribing keeps late callbacks from touching views after destroy, and dismissing the
        // dialog avoids leaking its window.
        subscription?.unsubscribe()
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
                CommonTitleBar.ACTION_LEFT_TEXT -> onBackPressed()
            }
        }
    }

    private fun loadData() {
        val network = NetworkHelper.objectNetworkServer
        // The user's ID from USER_INFO and the cached batch id select which records come back. The
        // work runs on the io scheduler, and results arrive on the main thread so the list can be
        // updated directly.
        subscription = network.GetMyCheckList(loginResult.appendData.ID, batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetMyCheckListResult>{
                    // On failure the dialog is closed and a toast is shown, and the list keeps
                    // whatever it held before.
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@MoreStationAuditActivity, "获取我审核的申请记录失败")
                    }

                    override fun onNext(t: GetMyCheckListResult?) {
                        // resultType 0 is the success branch, and any other value shows the
                        // server's message. t!! throws if a null result is emitted.
                        if(t!!.resultType == 0){
                            // An empty list leaves both the adapter and the click listener unset.
                            if(t.appendData.size > 0){
                                val adapter = MoreStationAuditAdapter(this@MoreStationAuditActivity,t.appendData)
                                my_check_list.adapter = adapter
                                my_check_list.onItemClickListener = object: AdapterView.OnItemClickListener{
                                    override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                                        // The clicked row's bean is read back from the adapter by
                                        // position and cast to the type the adapter was given.
                                        val rapplyinfo = p0!!.getItemAtPosition(p2) as GetMyCheckListResult.AppendDataBean
                                        // Only id is copied into a new
                                        // MyStudentApplyListResult.AppendDataBean, and the detail
                                        // screen receives that bean as the "item" extra.
                                        val info = MyStudentApplyListResult.AppendDataBean()
                                        info.id = rapplyinfo.id
                                        startActivity<StudentEnterpriseApplyDetailActivity>("item" to info)
                                    }
                                }
                            }
                        }else{
                            CommonFunctions.Toast(this@MoreStationAuditActivity, t.message)
                        }
                    }

                    override fun onCompleted() {
                        // RxJava calls either onCompleted or onError, never both, so each path
                        // closes the dialog. The !! relies on onLoadingData having run before
                        // loadData.
                        loadingDialog!!.dismiss()
                    }

                })
    }
}

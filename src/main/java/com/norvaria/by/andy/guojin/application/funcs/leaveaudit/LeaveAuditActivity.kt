/*
 * Shows the signed-in user's leave applications in two pager tabs: one for rows waiting for review
 * and one for rows already reviewed. On creation the tabs are bound to the pager, a modal loading
 * dialog is shown and two network requests start. The same load runs again each time the activity
 * restarts. Each request fills its own list on the main thread, keeps rows by state, and hands the
 * list to its tab's fragment. Both requests share one CompositeSubscription that is unsubscribed
 * on destroy, and any request error shows a dialog whose button closes the screen.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveaudit

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MenuItem
import android.view.View
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveaudit.mvc.model.MyStudentLeaveApplyResult
import com.norvaria.by.andy.guojin.application.funcs.leaveaudit.toBeAuditPages.IAuditedFragment
import com.norvaria.by.andy.guojin.application.funcs.leaveaudit.toBeAuditPages.ToBeAuditFragment
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter.ContentPagerAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_leave_examine.*
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 请假审核
 */
class LeaveAuditActivity : BaseAppCompatActivity() {
    /**
     * Shared by both requests, so whichever one completes first closes it.
     */
    var loadingDialog: AlertDialog? = null
    private val subscriptions = CompositeSubscription()
    private val fragments = ArrayList<Fragment>()
    private val fragmentNames = arrayOf("待我审核的", "我已审核的")
    /**
     * Read from the Reservoir cache on first use, which is the first doLoadData call, and reused
     * on every later reload.
     */
    private val loginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }
    private val batchID by lazy {
        Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type)
    }
    /**
     * Reused across reloads and cleared before each refill, so a restart replaces rows instead of
     * appending duplicates.
     */
    val tobeAudit = ArrayList<MyStudentLeaveApplyResult.AppendDataBean>()
    val Audited = ArrayList<MyStudentLeaveApplyResult.AppendDataBean>()
    /**
     * The same fragment instances sit in the pager and receive setData, so rows reach the visible
     * tabs without the adapter being rebuilt.
     */
    val tobeAuditFragment = ToBeAuditFragment()
    val iAuditedFragment = IAuditedFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        // The tabs are built anew and reloaded below, so no saved fragments are restored in
        // place of the ones that receive the rows.
        super.onCreate(null)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_leave_examine)
        onCreatingView()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.rightCustomView.visibility = View.GONE
        titlebar.centerTextView.setText("请假审核")
    }

    private fun onLoadingData() {
        // Closes any dialog left from an earlier load, so a restart does not stack a second dialog
        // over the first.
        loadingDialog?.dismiss()
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        // Touching outside the dialog will not close it; only a request completing or failing
        // does.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private fun onCreatingView() {
        // The tabs are attached before loading starts, so setData always targets fragments already
        // in the adapter.
        initContent()
        onLoadingData()
        doLoadData()
    }

    /**
     * Reloads both lists when the user comes back to this screen, so changes made elsewhere show
     * up.
     */
    override fun onRestart() {
        onLoadingData()
        doLoadData()
        super.onRestart()
    }

    private fun doLoadData() {
        // Both requests use the cached user's id and the cached batch id.
        subscriptions.add(NetworkHelper.getObjectNetworkServer().MyStudentLeaveApply(loginResult.appendData.id, batchID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MyStudentLeaveApplyResult> {
                    override fun onCompleted() {
                        // onLoadingData always runs before doLoadData, so the dialog is set here.
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        loadingDialog?.dismiss()
                        // Either request failing ends the screen once the user confirms, even if
                        // the other request succeeded.
                        AlertDialog.Builder(this@LeaveAuditActivity)
                                .setTitle("错误提示")
                                .setMessage("连接到服务器时出错，请稍后再试")
                                .setPositiveButton("确定") { di, i -> finish() }
                                .create()
                                .show()
                    }

                    override fun onNext(t: MyStudentLeaveApplyResult) {
                        // A response without rows leaves the previous list and the tab unchanged.
                        if (t.appendData != null) {
                            tobeAudit.clear()
                            t.appendData.forEach {
                                // Only state 0 is kept for this tab. For example, rows with states
                                // 0, 1 and 0 give two rows here.
                                if (it.state == 0) {
                                    tobeAudit.add(it)
                                }
                            }
                            tobeAuditFragment.setData(tobeAudit)
                        }
                    }
                }))

        subscriptions.add(NetworkHelper.getObjectNetworkServer().MyOverCheckLeaveApply(loginResult.appendData.id, batchID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MyStudentLeaveApplyResult> {
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        loadingDialog?.dismiss()
                        AlertDialog.Builder(this@LeaveAuditActivity)
                                .setTitle("错误提示")
                                .setMessage("连接到服务器时出错，请稍后再试")
                                .setPositiveButton("确定") { di, i -> finish() }
                                .create()
                                .show()
                    }

                    override fun onNext(t: MyStudentLeaveApplyResult) {
                        if (t.appendData != null) {
                            Audited.clear()
                            t.appendData.forEach {
                                // This tab keeps only state 1 from the second response. Rows in
                                // any other state are dropped.
                                if (it.state == 1) {
                                    Audited.add(it)
                                }
                            }
                            iAuditedFragment.setData(Audited)
                        }
                    }
                }))
    }

    private fun initContent() {
        fragments.add(tobeAuditFragment)
        fragments.add(iAuditedFragment)
        // Fragments and titles are paired by position, so the first fragment gets the first title.
        mContentVp.adapter = ContentPagerAdapter(supportFragmentManager, fragments, fragmentNames)
        // The tab strip follows the pager, so swiping and tapping a tab stay in step.
        tl_2.setViewPager(mContentVp)
    }

    override fun onDestroy() {
        // Stops pending responses from touching the dialog or fragments after the activity is
        // gone.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button closes the screen, and the call still goes to the superclass for the
        // result.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // left-side button or text of the title bar
            if (action == 2 || action == 1) {
                onBackPressed()
            }
        }
    }
}

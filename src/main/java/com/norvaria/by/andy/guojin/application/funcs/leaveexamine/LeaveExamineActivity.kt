/*
 * Shows the user's leave applications on three tabs by audit state. On create it builds a pager
 * over three fragments, opens a loading dialog that outside touches do not close, then requests
 * the applications for a batch id and user id read lazily from the Reservoir cache. Rows are
 * sorted into three lists on the main thread and each fragment is given its list. The dialog
 * closes on completion; on error a prompt offers to close the screen. The title bar's right view
 * opens LeaveActivity.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveexamine

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.MenuItem
import android.view.View
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.leave.LeaveActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter.ContentPagerAdapter
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.leaveTypePages.NotPassFragment
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.leaveTypePages.PassedFragment
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.leaveTypePages.TobeAuditedFragment
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.mvc.model.MyLeaveApplyResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_leave_examine.*
import org.jetbrains.anko.startActivity
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LeaveExamineActivity : BaseAppCompatActivity() {
    private val fragments = ArrayList<Fragment>()
    private val fragmentNames = arrayOf("待审核", "已通过", "未通过")
    /**
     * Read from the cache only on first use, inside LoadData; the id under its appendData is sent
     * as the user id.
     */
    private val loginResult: LoginResult by lazy {
        (Reservoir.get("USER_INFO",
                object : TypeToken<LoginResult>() {}.type) as LoginResult)
    }
    private val batchID: Int by lazy {
        (Reservoir.get("BATCH_ID",
                object : TypeToken<Int>() {}.type) as Int)
    }
    /**
     * Holds the rows in state 0. It grows with each row received, and this same instance is the
     * one handed to its fragment.
     */
    val TobeAudited = ArrayList<MyLeaveApplyResult.AppendDataBean>()

    val Passed = ArrayList<MyLeaveApplyResult.AppendDataBean>()

    val NotPass = ArrayList<MyLeaveApplyResult.AppendDataBean>()

    /**
     * These are created with the activity so the same instances serve as pager pages and as
     * receivers of the rows.
     */
    val TobeAuditedFragment = TobeAuditedFragment()
    val PassedFragment = PassedFragment()
    val NotPassFragment = NotPassFragment()
    var dialog: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The tabs are built anew and reloaded below, so no saved fragments are restored in
        // place of the ones that receive the rows.
        super.onCreate(null)
        StatusBarUnit(this@LeaveExamineActivity).showGoBackBtn()
        setContentView(R.layout.activity_leave_examine)
        // The pager must exist before the request, and the dialog must exist before it so
        // onCompleted and onError have something to dismiss.
        onCreatingView()

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.rightCustomView.setOnClickListener { _ ->
            startActivity<LeaveActivity>()
        }
    }

    private fun onCreatingView() {
        initContent()
        onLoadingData()
        LoadData()
    }

    private fun onLoadingData() {
        dialog = AlertDialog.Builder(this)
                .setView(LoadingView(this@LeaveExamineActivity, "数据加载中，请稍后...").Build())
                .create()
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.show()
    }

    private fun LoadData() {
        // The call runs on the io scheduler and results arrive on the main thread, so the lists
        // and fragments are only touched on the UI thread. If the cached login has no appendData,
        // the !! throws before any request is made.
        NetworkHelper.getObjectNetworkServer().MyLeaveApply(batchID!!, loginResult?.appendData!!.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<MyLeaveApplyResult> {
                    override fun onNext(t: MyLeaveApplyResult?) {

                        // state: 0 = awaiting audit, 1 = passed, 2 = not passed
                        for (leave: MyLeaveApplyResult.AppendDataBean in t!!.appendData) {
                            // A state outside 0, 1 and 2 puts the row on no tab. For example,
                            // states [0, 1, 0] give TobeAudited two rows and Passed one.
                            when (leave.state) {
                                0 -> TobeAudited.add(leave)

                                1 -> Passed.add(leave)

                                2 -> NotPass.add(leave)

                            }
                            // These calls sit inside the loop, so each fragment gets its list
                            // again after every row. An empty appendData means none of the three
                            // is ever called.
                            TobeAuditedFragment.setData(TobeAudited)
                            PassedFragment.setData(Passed)
                            NotPassFragment.setData(NotPass)
                        }
                    }

                    override fun onCompleted() {
                        dialog!!.dismiss()
                    }

                    // Closes the loading dialog first, then shows a prompt whose OK button
                    // finishes the activity.
                    override fun onError(e: Throwable?) {
                        Log.e("Error", e!!.toString())
                        dialog?.dismiss()
                        android.app.AlertDialog.Builder(this@LeaveExamineActivity)
                                .setTitle("提示")
                                .setMessage("暂时没有查询到数据，请稍后再试")
                                .setPositiveButton("确定",
                                        { _, _ -> finish() })
                                .create()
                                .show()
                    }
                })
    }

    private fun initContent() {
        fragments.add(TobeAuditedFragment)
        fragments.add(PassedFragment)
        fragments.add(NotPassFragment)
        mContentVp.adapter = ContentPagerAdapter(supportFragmentManager, fragments, fragmentNames)
        tl_2.setViewPager(mContentVp)
        // With three pages, a limit of 2 keeps every page alive once created, so swiping never
        // drops a fragment that holds rows.
        mContentVp.offscreenPageLimit = 2
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // left button or left text goes back
            if (action == 2
                    || action == 1) {
                onBackPressed()
            }
        }
    }

    /**
     * For the home item the activity is finished before the call is passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item!!.itemId) {
        android.R.id.home -> {
            finish()
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }
}

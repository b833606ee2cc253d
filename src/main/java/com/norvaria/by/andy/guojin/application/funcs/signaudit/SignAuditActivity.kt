/*
 * Shows two tabs, one for approving sign-ins and one for sign-outs, and fills both from a single
 * student check list fetched for the cached user id and batch id. The presenter reports back
 * through onLoadDataSuccess or onLoadDataError. onLoadingData must run before either callback,
 * because both dismiss the dialog with a non-null assertion. Each loaded item goes into both tab
 * lists. On every resume, a pending approval left in SignController is applied by index to the
 * matching list and page, and the controller fields are then reset.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter.ContentPagerAdapter
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.SignAuditContract
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.presenter.SignAuditPresenter
import com.norvaria.by.andy.guojin.application.funcs.signaudit.pages.SignInAudit
import com.norvaria.by.andy.guojin.application.funcs.signaudit.pages.SignOutAudit
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_sign_audit.*

class SignAuditActivity : BaseAppCompatActivity(), SignAuditContract.View {

    private val fragments = ArrayList<Fragment>()
    // Tab titles are matched to fragments by position, so this order must stay in step with the
    // add order in initContent.
    private val fragmentNames = arrayOf("审批签到", "审批签退")

    // Read from Reservoir on first access, which happens in onCreatingView when the request is
    // built.
    val loginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object :TypeToken<LoginResult>(){}.type) }
    val batchID by lazy { Reservoir.get<Int>("BATCH_ID", object :TypeToken<Int>(){}.type) }
    val presenter by lazy { SignAuditPresenter(this) }

    // 签到、签退审批页面
    private val signInAudit by lazy { SignInAudit() }
    private val signOutAudit by lazy { SignOutAudit() }
    // 各页数据列表
    private val signIn = ArrayList<StudentsCheckListResult.AppendDataBean>()
    private val signOut = ArrayList<StudentsCheckListResult.AppendDataBean>()

    // 等待框
    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_sign_audit)
        onCreatingView()
        // 设置渐变背景
        titlebar.setBackgroundResource(R.drawable.shape_gradient)

        // 标题栏监听事件
        titlebar.setListener(OnTitleBarListener())
    }

    /**
     * 页面初始化方法
     * */
    private fun onCreatingView(){
        initContent()
        // 展示数据加载中的提示框
        onLoadingData()
        // Sent after the loading dialog is shown; the result arrives in onLoadDataSuccess or
        // onLoadDataError, and both dismiss that dialog.
        presenter.doGetMyStudentCheckList(loginResult.appendData.id, batchID)
    }

    /**
     * 初始化页面内容
     * */
    private fun initContent() {
        fragments.add(signInAudit)
        fragments.add(signOutAudit)
        // Position 0 is the sign-in page and position 1 the sign-out page, matching fragmentNames.
        mContentVp.adapter = ContentPagerAdapter(supportFragmentManager,fragments,fragmentNames)
        (tl_2 as SlidingTabLayout).setViewPager(mContentVp)
    }

    /**
     * MVC框架实现
     * View接口实现
     * */
    override fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        // Touching outside does not close the dialog; only the data callbacks dismiss it.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun onLoadDataSuccess(studentsCheckListResult: StudentsCheckListResult) {
        loadingDialog!!.dismiss()
        // 当返回数据为空时
        if(studentsCheckListResult.appendData == null){
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("暂时没有查询到数据，请稍后再试")
                    .setPositiveButton("确定"){ _, _ -> finish() }
                    .create().show()
        }else{
            // Items are appended in response order, so the index stored in SignController must be
            // a position in that order. A second success call would append duplicates after the
            // existing items.
            studentsCheckListResult.appendData.forEach {
                signIn.add(it)
                signOut.add(it)
            }
            signInAudit.setData(signIn)
            signOutAudit.setData(signOut)
        }
    }

    override fun onLoadDataError(ErorMsg: String) {
        loadingDialog!!.dismiss()
        // 提示错误
        CommonFunctions.Toast(this, ErorMsg)
    }

    /**
     * 该页面返回时需要进行相关数据的处理
     * */
    override fun onResume() {
        // A result is applied only when both signItem and pageType are set. An index of -1 means
        // there is nothing to update.
        if(SignController.signItem != null && SignController.pageType != null){
            when(SignController.index){
                -1 -> {/* index为-1时没有需要更新的数据 */}
                else -> {
                    // 确认签到
                    if(SignController.pageType == "ConfirmCheckIn"){
                        // The index is used directly as a list position; for example, index 2
                        // marks the third loaded item. A pageType other than the two checked
                        // strings changes nothing.
                        signIn[SignController.index!!].isCheckInConfirm = true
                        // 修改完数据后重新加载一次数据
                        signInAudit.setData(signIn)
                        CommonFunctions.Toast(this, "${SignController.signItem!!.userName}审批成功")
                    }
                    // 确认签退
                    if(SignController.pageType == "ConfirmCheckOut"){
                        // Because both lists share item objects, this also changes the item at the
                        // same position in signIn.
                        signOut[SignController.index!!].isCheckOutConfirm = true
                        // 修改完数据后重新加载一次数据
                        signOutAudit.setData(signOut)
                        CommonFunctions.Toast(this, "${SignController.signItem!!.userName}审批成功")
                    }
                }
            }
        }
        // 取完数据后清空
        SignController.index = -1
        SignController.signItem = null
        SignController.pageType = null
        super.onResume()
    }

    /**
     * 标题栏监听器实现
     * */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Actions 1 and 2 both act as back; any other action is ignored.
            when(action){
            // 返回按钮
                2, 1 ->
                    onBackPressed()
            }
        }
    }
}

/*
 * Shows the user's contacts in five swipeable tabs, fetching the contact list once on create and
 * handing it to the first page. onCreate builds the tab strip and pager, opens a loading dialog,
 * then starts the request. The dialog is closed by onError or onCompleted, and the subscription is
 * cancelled in onDestroy. It also asks for phone and SMS permissions when either is missing.
 */
package com.norvaria.by.andy.guojin.application.circle

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.circle.mvc.model.GetMyLinkManResult
import com.norvaria.by.andy.guojin.application.circle.pages.All
import com.norvaria.by.andy.guojin.application.circle.pages.Group
import com.norvaria.by.andy.guojin.application.circle.pages.Nearby
import com.norvaria.by.andy.guojin.application.circle.pages.StuClass
import com.norvaria.by.andy.guojin.application.circle.pages.Teachers
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter.ContentPagerAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.DialogHelper
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CircleActivity : BaseAppCompatActivity() {
    /**
     * Created in onLoadingData; dismissed when the request ends and again in onDestroy.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Held so onDestroy can unsubscribe a request still running when the screen closes.
     */
    private var subscription: Subscription? = null
    /**
     * Page order must line up with fragmentNames. Index 0 is f_all, followed by Teachers, Group,
     * StuClass and Nearby, and the adapter receives both lists.
     */
    private val fragments = arrayListOf<Fragment>()
    private val fragmentNames = arrayOf("部门领导和同事", "老师", "小组", "班级", "附近")
    private val loginResult: LoginResult by lazy {
        return@lazy Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }
    /**
     * Kept as a field so the network callback can pass contacts to the same instance shown as the
     * first page.
     */
    val f_all = All()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle)
        // The pager is linked to the tab layout before initContent gives the pager its adapter.
        initTab()
        initContent()
        // The dialog is shown before the request starts, so both onError and onCompleted have a
        // dialog to close.
        onLoadingData()
        loadData()

        findViewById<CommonTitleBar>(R.id.titlebar).setBackgroundResource(R.drawable.shape_gradient)

        // 标题栏监听
        findViewById<CommonTitleBar>(R.id.titlebar).setListener(OnTitleBarListener())

        findViewById<CommonTitleBar>(R.id.titlebar).getRightCustomView().setOnClickListener {
            Toast.makeText(this@CircleActivity, "敬请期待", Toast.LENGTH_SHORT).show()
        }

        LogUtils.w("1111oHAHA")

        // The request runs if either CALL_PHONE or SEND_SMS is not yet granted, and it asks for
        // the whole PHONE and SMS groups.
        if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE) &&
                PermissionUtils.isGranted(Manifest.permission.SEND_SMS)){
            LogUtils.w("nonononoHAHA")
        }else{
            LogUtils.w("2222oHAHA"+PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)+PermissionUtils.isGranted(Manifest.permission.SEND_SMS))

            // When a rationale is due, the pending request handle goes to DialogHelper's rationale
            // dialog.
            PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.PHONE, com.blankj.utilcode.constant.PermissionConstants.SMS)
                    .rationale { _, it -> DialogHelper.showRationaleDialog(it) }
                    .callback(object : PermissionUtils.FullCallback{
                        override fun onGranted(permissionsGranted: MutableList<String>?) {
                            LogUtils.w("HAHA",permissionsGranted)
                        }

                        override fun onDenied(permissionsDeniedForever: MutableList<String>?, permissionsDenied: MutableList<String>?) {
                            // Only permissions denied permanently lead to the app settings dialog,
                            // since the system will no longer prompt for those.
                            if (!permissionsDeniedForever?.isEmpty()!!)
                                DialogHelper.showOpenAppSettingDialog()
                            LogUtils.w("HAHA",permissionsDeniedForever, permissionsDenied)
                        }

                    }).request()
        }
    }

    /**
     * 创建数据加载弹框
     */
    private fun onLoadingData(){
        // The view built by LoadingView is the dialog's content; touching outside the dialog does
        // not close it.
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this,"数据加载中，请稍后...")
                        .Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private fun loadData() {
        // The request is keyed by the cached user's id and delivers its result on the main thread.
        subscription = NetworkHelper.getObjectNetworkServer()
                .GetMyLinkMan(loginResult.appendData.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Observer<GetMyLinkManResult>{
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@CircleActivity,"获取联系人失败")
                    }

                    override fun onNext(t: GetMyLinkManResult?) {
                        if (t == null){
                            throw NullPointerException()
                        }

                        // With resultType 0, a non-empty list goes to f_all and an empty one is
                        // ignored; any other resultType shows the server message.
                        if (t.resultType == 0){
                            if (t.appendData.size >0 ){
                                f_all.setData(t.appendData)
                            }
                        }else{
                            CommonFunctions.Toast(this@CircleActivity,t.message)
                        }
                    }

                    override fun onCompleted() {
                        // Reached only after a normal finish. Under RxJava's contract onCompleted
                        // is not called after onError, so onError closes the dialog itself.
                        loadingDialog!!.dismiss()
                    }
                })
    }


    private fun initTab() {
        // Scrollable mode lets all five titles be reached by scrolling instead of squeezing them
        // to fit.
        findViewById<TabLayout>(R.id.mTab).tabMode = TabLayout.MODE_SCROLLABLE
        findViewById<TabLayout>(R.id.mTab).addTab(findViewById<TabLayout>(R.id.mTab).newTab().setText(fragmentNames[0]))
        findViewById<TabLayout>(R.id.mTab).setupWithViewPager(findViewById<ViewPager>(R.id.mContentVp))
    }


    private fun initContent() {
        fragments.add(f_all)
        // The other four pages are fresh instances and get no data from this activity.
        fragments.addAll(listOf(Teachers(), Group(), StuClass(), Nearby()))

        findViewById<ViewPager>(R.id.mContentVp).adapter = ContentPagerAdapter(supportFragmentManager, fragments, fragmentNames)
    }

    override fun onDestroy() {
        // Unsubscribing stops callbacks, such as a late onCompleted touching the dialog, from
        // arriving after the activity is gone.
        subscription?.unsubscribe()
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item == null)
            throw NullPointerException()

        // The home (up) button closes the screen, and the item is still passed to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 标题监听器
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{
        /**
         * Action codes 1 and 2 both go back; any other code is ignored.
         */
        override fun onClicked(v: View?, action: Int, extra: String?) {
            if (action == 2 || action == 1){
                this@CircleActivity.onBackPressed()
            }
        }
    }
}

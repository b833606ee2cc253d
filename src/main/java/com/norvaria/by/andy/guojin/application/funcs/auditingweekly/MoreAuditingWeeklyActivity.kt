/*
 * Fetches the weekly journals the logged-in user has checked for the cached batch, and lists them.
 * onCreate shows a loading dialog before calling loadData, because the request's callbacks dismiss
 * that dialog. loadData sends the user ID and batchID to MyCheckWeeklyList on the io scheduler and
 * handles the reply on the main thread. A successful reply with entries fills weeklyList. Tapping
 * an entry registers a reload listener with ItemAgreeListenerManager and then opens
 * AuditingWeeklyDetailActivity with that entry's ID. A failed request or a non-zero resultType
 * shows error_view and a toast.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.adapter.MoreAuditingWeeklyAdapter
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.interfaces.ItemAgreeListener
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.interfaces.ItemAgreeListenerManager
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyCheckWeeklyListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyStudentWeeklyListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_more_auditing_weekly.*
import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MoreAuditingWeeklyActivity : BaseAppCompatActivity() {
    /**
     * onError and onCompleted dismiss this dialog through !!, so onLoadingData must run before the
     * first loadData call, as it does in onCreate.
     */
    var loadingDialog: AlertDialog? = null
    /**
     * Read from Reservoir under USER_INFO on first access; its appendData.ID is the user ID sent
     * with every request.
     */
    private val loginResult by lazy {
        Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult
    }
    /**
     * Read from Reservoir under BATCH_ID on first access and sent as the second argument of
     * MyCheckWeeklyList.
     */
    private val batchID by lazy {
        Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type) as Int
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_more_auditing_weekly)

        onLoadingData()
        loadData()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // The right-hand title bar view only shows a "stay tuned" toast.
        titlebar.rightCustomView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toast.makeText(this@MoreAuditingWeeklyActivity, "敬请期待", Toast.LENGTH_SHORT).show()
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this@MoreAuditingWeeklyActivity)
                .setView(LoadingView(this@MoreAuditingWeeklyActivity, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * Each call starts a new request. The observeOn(mainThread) step is what lets the callbacks
     * below touch views and the dialog.
     */
    private fun loadData() {
        NetworkHelper
                .objectNetworkServer
                .MyCheckWeeklyList(loginResult.appendData.ID, batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyCheckWeeklyListResult> {
                    // In RxJava 1, onCompleted is not called after onError, so the dialog has to
                    // be dismissed here as well.
                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        error_view.visibility = View.VISIBLE
                        CommonFunctions.Toast(this@MoreAuditingWeeklyActivity, "发起网络请求失败")
                    }

                    override fun onNext(t: MyCheckWeeklyListResult?) {
                        // A resultType of 0 means success. If appendData is then empty, the list
                        // stays as it was and no error view appears. Any other resultType shows
                        // error_view and the server's message.
                        if (t!!.resultType == 0) {
                            if (t.appendData.size > 0) {
                                // A new adapter is built on every load, so a reload replaces the
                                // whole list instead of appending to it.
                                val adapter = MoreAuditingWeeklyAdapter(
                                        this@MoreAuditingWeeklyActivity,
                                        t.appendData
                                )
                                weeklyList.adapter = adapter
                                weeklyList.setOnItemClickListener { parent, _, position, _ ->
                                    val bean = MyStudentWeeklyListResult.AppendDataBean()
                                    // Only the tapped entry's ID is copied into a fresh
                                    // MyStudentWeeklyListResult bean; its other fields keep their
                                    // defaults.
                                    bean.ID = (parent.getItemAtPosition(position) as MyCheckWeeklyListResult.AppendDataBean).ID
                                    // An audit made on the detail screen reloads this list.
                                    ItemAgreeListenerManager.getInstance().setListener(object : ItemAgreeListener {
                                        // itemId is ignored; any reported approval reruns loadData
                                        // for the whole list.
                                        override fun Agreed(itemId: Int) = loadData()
                                    })
                                    // Anko's startActivity puts the bean into the intent extras
                                    // under the key "item".
                                    startActivity<AuditingWeeklyDetailActivity>("item" to bean)
                                }
                            }
                        } else {
                            error_view.visibility = View.VISIBLE
                            CommonFunctions.Toast(this@MoreAuditingWeeklyActivity, t.message)
                        }

                    }

                    // On success, onCompleted follows onNext, so the dialog closes whether or not
                    // the list had entries.
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }
                })
    }

    /**
     * 实习周记本标题栏监听器
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(
                v: View?,
                action: Int,
                extra: String?
        ) {
            // Title bar actions 1 and 2 both act as back; other actions do nothing.
            if (action == 2 || action == 1) {
                onBackPressed()
            }

        }
    }

}

/*
 * Shows a list of task rows for the logged-in user and the cached batch, fetched once when the
 * screen opens. onCreate shows a loading dialog and then calls loadData. loadData runs the request
 * on the IO scheduler and delivers results on the main thread. A successful result with rows is
 * bound through MoreTaskAuditAdapter, and tapping a row opens ReporterTaskDetailActivity. The
 * dialog and the subscription are shared state: the observer callbacks dismiss the dialog, and
 * onDestroy unsubscribes.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.Toast

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetMyOverCheckListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_more_task_audit.*

import java.util.Locale

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MoreTaskAuditActivity : BaseAppCompatActivity() {

    /**
     * Read lazily from the Reservoir cache under "USER_INFO" the first time loadData uses it. The
     * anonymous TypeToken supplies the full type for deserialization.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }

    /**
     * Read lazily from the cache under "BATCH_ID" and passed as the second request argument.
     */
    val batchID: Int by lazy {
        Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type)
    }

    /**
     * Set by onLoadingData before loadData starts, so it is non-null when the observer runs.
     * onCompleted relies on this with !!.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Kept so onDestroy can cancel the request. It stays null only if loadData never assigned it.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_more_task_audit)

        // The dialog must exist before the request starts, because the observer callbacks dismiss
        // it.
        this.onLoadingData()
        this.loadData()

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

        // The right-hand title bar view only shows a fixed toast.
        titlebar.rightCustomView.setOnClickListener {
            Toast.makeText(this@MoreTaskAuditActivity, "敬请期待", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onDestroy() {
        // Unsubscribing first stops the observer from touching the views or dialog of a destroyed
        // activity.
        this.subscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item throws here. For the home item the activity finishes, but the call still
        // falls through to super, whose result is returned.
        if (item!!.itemId == android.R.id.home) this.finish()
        return super.onOptionsItemSelected(item)
    }

    private fun onLoadingData() {
        this.loadingDialog = AlertDialog.Builder(this).setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        // Outside taps cannot close the dialog, but setCancelable is not called, so the back key
        // still can.
        this.loadingDialog!!.setCanceledOnTouchOutside(false)
        this.loadingDialog!!.show()
    }

    private fun loadData() {
        // The empty string, 10000 and 1 are passed exactly as written. subscribeOn and observeOn
        // move the call off the main thread and bring the callbacks back onto it, so onNext can
        // update views.
        this.subscription = NetworkHelper.objectNetworkServer.GetMyOverCheckList(this.loginResult.appendData.id,
                this.batchID, "", 10000, 1
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<GetMyOverCheckListResult> {
            override fun onError(e: Throwable?) {
                this@MoreTaskAuditActivity.loadingDialog?.dismiss()
                CommonFunctions.Toast(this@MoreTaskAuditActivity, "获取已审核的任务失败")
            }

            override fun onNext(t: GetMyOverCheckListResult?) {
                // A resultType of 0 is the only case that binds data; any other value only shows
                // the returned message. A null emission throws at t!!.
                if (t!!.resultType == 0) {
                    // An empty row list leaves the list without an adapter and shows nothing. The
                    // loading dialog is still closed in onCompleted.
                    if (t.appendData.rows.size > 0) {
                        val boxes = this@MoreTaskAuditActivity.MoreTaskAuditAdapter(this@MoreTaskAuditActivity, t.appendData.rows)
                        this@MoreTaskAuditActivity.my_over_check_list.adapter = boxes

                        // The click handler builds a fresh RowsBean and copies only the tapped
                        // row's id into it. The detail screen therefore receives that id under the
                        // "item" extra, with every other field left at its default.
                        this@MoreTaskAuditActivity.my_over_check_list.setOnItemClickListener { parent, view, position, id ->
                            val item = GetMyOverCheckListResult.AppendDataBean.RowsBean()
                            item.id = (parent.getItemAtPosition(position) as GetMyOverCheckListResult.AppendDataBean.RowsBean).id
                            startActivity<ReporterTaskDetailActivity>("item" to item)
                        }
                    }
                } else {
                    CommonFunctions.Toast(this@MoreTaskAuditActivity, t.message)
                }

            }

            // On success onCompleted closes the dialog, and on failure onError does. RxJava calls
            // only one of the two, so each path dismisses it once.
            override fun onCompleted() {
                this@MoreTaskAuditActivity.loadingDialog!!.dismiss()
            }

        })
    }

    /**
     * A plain list adapter over the fetched rows; getItemId simply returns the position.
     */
    inner class MoreTaskAuditAdapter(private val context: Context, private val datas: List<GetMyOverCheckListResult.AppendDataBean.RowsBean>) : BaseAdapter() {

        override fun getCount(): Int {
            return this.datas.size
        }

        override fun getItem(position: Int): Any {
            return this.datas[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Each call inflates a new view and ignores convertView, so no text or colour carries
            // over from a recycled row. The null parent means the layout root's layout params are
            // not applied.
            val view = LayoutInflater.from(this.context).inflate(R.layout.view_my_task_item, null)

            view.findViewById<TextView>(R.id.task_name).text = this.datas[position].taskTitle
            // Names longer than two characters show the characters at indices 1 and 2, so "ABCD"
            // shows "BC"; shorter names are shown whole.
            view.findViewById<TextView>(R.id.short_name).text = if (this.datas[position].userName.length > 2)
                this.datas[position].userName.substring(1, 3)
            else
                this.datas[position].userName
            // createDate is passed through findTimeStamp and then formatted with TimeStamp2Date.
            view.findViewById<TextView>(R.id.apply_date).text =
                    CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(
                            this.datas[position].createDate))
            view.findViewById<TextView>(R.id.leave_type).text = "任务类型：未知"
            view.findViewById<TextView>(R.id.end_time).text = "任务截至到 ${CommonFunctions.TimeStamp2Date(
                    CommonFunctions.findTimeStamp(
                            this.datas[position].endDate
                    ))
            } 日"
            // The deadline is the last second of the end date's day, built by appending 23:59:59
            // to the formatted date. dateToStamp's result is divided by 1000 before the current
            // timestamp is subtracted.
            val leftTimeStamp = CommonFunctions.dateToStamp("${CommonFunctions.TimeStamp2Date(
                    CommonFunctions.findTimeStamp(
                            this.datas[position].endDate
                    ))} 23:59:59") / 1000 - CommonFunctions.getCurrTimeStamp()
            // leftTimeStamp is in seconds: divided by 3600 it gives hours, and by 24 days. For
            // example, 108000 s is 30 h, which is 1.25 days.
            val leftTime = "%.2f".format(Locale.US, leftTimeStamp.toFloat() / 3600).toFloat() / 24
            // The hours value was rounded with Locale.US, which keeps '.' as the decimal separator
            // so toFloat can parse it. A leftTime of exactly 0 takes the overdue branch and shows
            // 0 days.
            if (leftTime > 0) {
                if (leftTime > 1) {
                    // The remaining days are floor(leftTime + 1), so 1.25 days shows 2. Stripping
                    // ".0" turns "2.0" into "2". Values between 0 and 1 show the today message
                    // instead.
                    view.findViewById<TextView>(R.id.left_time).text = "剩余${Math.floor((leftTime + 1).toDouble()).toString().replace(".0", "")}天"
                    view.findViewById<TextView>(R.id.left_time).textColor = 0xFF00933B.toInt()
                } else {
                    view.findViewById<TextView>(R.id.left_time).text = "今天内要完成"
                    view.findViewById<TextView>(R.id.left_time).textColor = 0xFFF2B50F.toInt()
                }
            } else {
                // Overdue days round up, so -0.3 gives ceil(0.3) = 1.
                view.findViewById<TextView>(R.id.left_time).text = "已逾期${Math.ceil(Math.abs(leftTime).toDouble()).toString().replace(".0", "")}天"
                view.findViewById<TextView>(R.id.left_time).textColor = 0xFFF90101.toInt()
            }
            // Each state value from -1 to 4 gets its own label and colour. State 5 and unknown
            // values set only the text and keep the layout's default colour.
            if (this.datas[position].state == -1) {
                view.findViewById<TextView>(R.id.leave_action).text = "未提交"
                view.findViewById<TextView>(R.id.leave_action).textColor = 0xFFF2B50F.toInt()
            } else if (this.datas[position].state == 0) {
                view.findViewById<TextView>(R.id.leave_action).text = "未审核"
                view.findViewById<TextView>(R.id.leave_action).textColor = 0xFFF2B50F.toInt()
            } else if (this.datas[position].state == 1) {
                view.findViewById<TextView>(R.id.leave_action).text = "审核通过"
                view.findViewById<TextView>(R.id.leave_action).textColor = 0xFF00933B.toInt()
            } else if (this.datas[position].state == 2) {
                view.findViewById<TextView>(R.id.leave_action).text = "审核不通过"
                view.findViewById<TextView>(R.id.leave_action).textColor = 0xFFF90101.toInt()
            } else if (this.datas[position].state == 3) {
                view.findViewById<TextView>(R.id.leave_action).text = "反审中"
                view.findViewById<TextView>(R.id.leave_action).textColor = 0xFFF2B50F.toInt()
            } else if (this.datas[position].state == 4) {
                view.findViewById<TextView>(R.id.leave_action).text = "转审中"
                view.findViewById<TextView>(R.id.leave_action).textColor = 0xFFF2B50F.toInt()
            } else if (this.datas[position].state == 5) {
                view.findViewById<TextView>(R.id.leave_action).text = "已过期"
            } else {
                view.findViewById<TextView>(R.id.leave_action).text = "未知状态"
            }

            return view

        }

    }

    /**
     * Title bar listener: the left button or left text triggers onBackPressed, and every other
     * action is ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        override fun onClicked(v: View?, action: Int, extra: String?) {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT) {
                this@MoreTaskAuditActivity.onBackPressed()
            }
        }
    }

}

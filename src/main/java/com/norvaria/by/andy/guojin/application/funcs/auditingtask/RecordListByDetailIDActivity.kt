/*
 * Lists the records returned for one id taken from the intent extras, in a ListView with one row
 * per record. onCreate shows a blocking loading dialog and then starts a request through
 * NetworkHelper, on an IO thread, whose callbacks run on the main thread. A successful result with
 * rows gets an adapter, while a failure shows error_view and a toast. The dialog and the
 * subscription are shared state: the dialog is dismissed from the callbacks, and the subscription
 * is cancelled in onDestroy. Tapping a row's attachment asks for file permissions and then opens
 * ViewRptActivity with the file URL.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetRecordListByDetailIDResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_record_list_by_detail_id.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RecordListByDetailIDActivity : BaseAppCompatActivity() {
    private var loadingDialog: AlertDialog? = null
    private var subscription: Subscription? = null
    /**
     * Lazy, so the extras are first read inside loadData, after the activity has its intent;
     * toString turns any extra type into the request argument.
     */
    private val id by lazy { intent.extras["id"].toString() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_record_list_by_detail_id)
        // The dialog must exist before loadData runs, because the observer callbacks dismiss it
        // through a non-null assertion.
        onLoadingData()
        loadData()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // The right-hand title bar view only shows a toast and does not navigate.
        titlebar.rightCustomView.setOnClickListener { Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show() }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Cancelling the request here stops late callbacks from touching the dialog and views of a
        // destroyed activity.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        // The dialog stays up until the observer dismisses it in onError or onCompleted.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Only actions 1 and 2 close the screen; every other action value is ignored.
            when (action) {
                // left button / left text
                2, 1 -> onBackPressed()

            }

        }
    }

    private fun loadData() {

        // The network call runs on the IO scheduler, and its results are delivered on the main
        // thread so the callbacks can update views directly.
        subscription = NetworkHelper.objectNetworkServer.GetRecordListByDetailID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetRecordListByDetailIDResult> {
                    override fun onError(e: Throwable?) {
                        // Under the Rx contract, onCompleted is not called after onError, so the
                        // dialog has to be dismissed here as well.
                        loadingDialog!!.dismiss()
                        error_view.visibility = View.VISIBLE
                        CommonFunctions.Toast(this@RecordListByDetailIDActivity, "获取任务指导记录失败")
                    }

                    override fun onNext(t: GetRecordListByDetailIDResult?) {
                        // A resultType of 0 counts as success. An empty row list then leaves the
                        // list without an adapter and keeps error_view hidden.
                        if (t!!.resultType == 0) {
                            if (t.appendData.rows.isNotEmpty()) {
                                task_record_list.adapter = RecordListByDetailIDAdapter(this@RecordListByDetailIDActivity, t.appendData.rows)
                            }

                        } else {
                            // For a non-zero resultType, the server's message is shown, and the
                            // dialog is still dismissed later in onCompleted.
                            error_view.visibility = View.VISIBLE
                            CommonFunctions.Toast(this@RecordListByDetailIDActivity, t.message)
                        }
                    }

                    override fun onCompleted() {
                        loadingDialog!!.dismiss()

                    }

                })

    }

    /**
     * Declared inner so the click handlers can request permissions and start activities from the
     * enclosing activity.
     */
    inner class RecordListByDetailIDAdapter(
            private val context: Context,
            val datas: List<GetRecordListByDetailIDResult.AppendDataBean.RowsBean>)
        : BaseAdapter() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Each row is inflated fresh so a recycled view never shows another record's data
            val view = LayoutInflater.from(context).inflate(R.layout.view_task_record_item, null)
            /**
             * 批次短码
             */
            view.findViewById<TextView>(R.id.batch_short_name).text =
                    if (datas[position].checkName.length > 2) {
                        // A name longer than two characters shows the characters at indexes 1 and
                        // 2, so "ABCD" becomes "BC". Shorter names are shown whole.
                        datas[position].checkName.substring(1, 3)
                    } else {
                        datas[position].checkName
                    }
            /***
             * 提交时间
             */
            view.findViewById<TextView>(R.id.time).text =
                    CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[position].createDate))

            /***
             * 指导记录
             */
            view.findViewById<TextView>(R.id.content).text = datas[position].checkContent

            /**
             * 附件是否存在
             */
            if (datas[position].checkAttachment!=null&&datas[position].checkAttachment.trim()!="") {
                view.findViewById<LinearLayout>(R.id.Enclosure).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.showStuList).text = "附件：" + datas[position].checkAttachment

                view.findViewById<LinearLayout>(R.id.Enclosure).setOnClickListener {


                    // Drops the last character of BASE_URL before appending the attachment path.
                    // For example, a base ending in "/" plus a path beginning with "/" yields a
                    // single slash between them.
                    val mFileUrl = MainConfig.BASE_URL.substring(0, MainConfig.BASE_URL.length - 1) + (datas[position].checkAttachment)
                    Log.e("URL", mFileUrl)
                    val mRequestPermissionTipInfo = PermissionsUtil.TipInfo(
                            "注意:",
                            "查看文件需要访问你的文件目录，并下载文件",
                            "取消",
                            "打开设置"
                    )
                    // Requests three permissions together. The viewer opens only from
                    // permissionGranted, and a denial just shows a toast.
                    PermissionsUtil.requestPermission(
                            this@RecordListByDetailIDActivity,
                            object : PermissionListener {
                                override fun permissionDenied(permission: Array<out String>) {
                                    CommonFunctions.Toast(this@RecordListByDetailIDActivity, "您拒绝了我们访问文件目录的权限")
                                }

                                override fun permissionGranted(permission: Array<out String>) {

                                    // ViewRptActivity receives the full URL under the extra key
                                    // "mFileUrl".
                                    this@RecordListByDetailIDActivity.startActivity<ViewRptActivity>("mFileUrl" to mFileUrl)
                                }
                            },
                            arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                            true,
                            mRequestPermissionTipInfo
                    )


                }


            }

            return view
        }

        override fun getItem(position: Int): Any {
            return datas[position]
        }

        override fun getCount(): Int {
            return datas.size
        }

        /**
         * The position doubles as the row id, because this adapter uses no identifier from the
         * records.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }


    }

}

/*
 * Binds project rows to list items and runs a per-row duplicate-check workflow against the server.
 * Each row's detectionstate decides which action convert wires to the button. Each action updates
 * the item in place and calls notifyItemChanged, so convert rebinds the row in its next state.
 * Network calls run on the io scheduler and report on the main thread, each behind a modal dialog
 * kept in loadingDialog. The report path checks storage permission, asks the server for a download
 * address and passes it to FileDownloader. The task is kept in listener so that dismissing the
 * loading dialog cancels it.
 */
package com.norvaria.by.andy.guojin.application.funcs.myfinalization.adapter

import android.Manifest
import android.graphics.Color
import android.support.v7.app.AlertDialog

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myfinalization.model.CheckRepeatResultBean
import com.norvaria.by.andy.guojin.application.funcs.myfinalization.model.MyFinalizationBean
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyFinalizationAdapter(layoutResId: Int) : BaseQuickAdapter<MyFinalizationBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {
    /**
     * Holds the latest task started by xiazai. Every loading dialog's dismiss listener calls
     * cancel on whatever task is stored here.
     */
    var listener: BaseDownloadTask? = null

    /**
     * BaseQuickAdapter calls this for each bound row; the date text is createDate passed through
     * findTimeStamp and then TimeStamp2Date.
     */
    override fun convert(helper: BaseViewHolder, item: MyFinalizationBean.AppendDataBean.RowsBean) {
        helper.setText(R.id.title, item.projectName)
                .setText(R.id.riqi, CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.createDate)))
        var status = ""
        // In BaseViewHolder, setGone(id, true) makes the view visible. The button is therefore
        // shown by default on a reused holder, and only state 5 below hides it.
        helper.setGone(R.id.btn_chachong, true)
        // A checkState other than 0, 1, 2, 5 or -1 leaves status as the empty string.
        when (item.checkState) {
            0 -> status = "审核中"
            1 -> status = "审核通过"
            2 -> status = "审核不通过"
            5 -> {
                status = "已作废"
                helper.setGone(R.id.btn_chachong, false)
            }
            -1 -> status = "未审核"
        }
        helper.setText(R.id.zhuangtai, status)
        // The three detectionstate values form a sequence. A null state offers chachong, which
        // moves the item to "检测中". That state offers shuaxin, which moves it to "已检测" once the
        // server confirms. That state offers baogao. Each branch sets both the label and the click
        // handler because holders are reused across rows.
        if (item.detectionstate == null) {
            helper.setText(R.id.chachong, "未查重")
                    .setBackgroundColor(R.id.btn_chachong, Color.parseColor("#EB3232"))

            helper.setText(R.id.btn_chachong, "查重")
                    .setOnClickListener(R.id.btn_chachong, { chachong(item, helper) })
        } else if (item.detectionstate == "检测中") {
            helper.setText(R.id.chachong, "查重中")
                    .setBackgroundColor(R.id.btn_chachong, Color.parseColor("#FFA443"))

            helper.setText(R.id.btn_chachong, "刷新")
                    .setOnClickListener(R.id.btn_chachong, { shuaxin(item, helper) })
        } else if (item.detectionstate == "已检测") {
            // For example, a generalRate of 12 shows as 相似度12%.
            helper.setText(R.id.chachong, "相似度${item.generalRate}%")
                    .setBackgroundColor(R.id.btn_chachong, Color.parseColor("#5AA4EF"))

            helper.setText(R.id.btn_chachong, "报告")
                    .setOnClickListener(R.id.btn_chachong, { baogao(item, helper) })
        }
    }

    //查重
    fun chachong(item: MyFinalizationBean.AppendDataBean.RowsBean, helper: BaseViewHolder) {
        val timeStamp = System.currentTimeMillis()
        val md5 = MD5Unit.MD5("<TOKEN_SALT>" + timeStamp)
        val token = md5.substring(8, 24)
        LogUtils.e("timeStamp:" + timeStamp)
        // The modal dialog opens before the request and is closed by onError or onCompleted.
        onLoadingData()
        // Subscribing on io and observing on the main thread matters because onNext changes
        // adapter state.
        NetworkHelper.getObjectNetworkServer().CheckRepeat(item.ID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                    }

                    // The response body is not inspected. Any emission marks the item as under
                    // check and rebinds the row, so its button switches to the refresh action.
                    override fun onNext(t: String?) {
                        item.detectionstate = "检测中"
                        notifyItemChanged(helper.adapterPosition)
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }

    //刷新
    fun shuaxin(item: MyFinalizationBean.AppendDataBean.RowsBean, helper: BaseViewHolder){
        val timeStamp = System.currentTimeMillis()
        val md5 = MD5Unit.MD5("<TOKEN_SALT>" + timeStamp)
        val token = md5.substring(8, 24)
        LogUtils.e("timeStamp:" + timeStamp)
        onLoadingData()
        NetworkHelper.getObjectNetworkServer().CheckRepeatResult(item.ID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CheckRepeatResultBean> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                    }

                    override fun onNext(t: CheckRepeatResultBean?) {
                        // Only a resultType of 0 together with the message "已检测" advances the item
                        // and copies the similarity rate. Any other reply leaves the state as it
                        // was, but the row is rebound either way.
                        if (t!!.resultType==0&&t!!.message=="已检测"){
                            item.detectionstate = "已检测"
                            item.generalRate=t!!.appendData.generalRate
                        }
                        notifyItemChanged(helper.adapterPosition)
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }

    //报告
    fun baogao(item: MyFinalizationBean.AppendDataBean.RowsBean, helper: BaseViewHolder) {
        val timeStamp = System.currentTimeMillis()
        val md5 = MD5Unit.MD5("<TOKEN_SALT>" + timeStamp)
        val token = md5.substring(8, 24)
        LogUtils.e("timeStamp:" + timeStamp)
        // Only READ_EXTERNAL_STORAGE is checked here, while the request below asks for the whole
        // STORAGE permission group.
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            gotobaogao(item)
        } else {
            PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.STORAGE)
                    .rationale(object : PermissionUtils.OnRationaleListener {
                        // This runs when the library decides a rationale should be shown. OK
                        // repeats the request and Cancel abandons it, and the dialog cannot be
                        // dismissed any other way.
                        override fun rationale(activity: com.blankj.utilcode.util.UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest?) {
                            AlertDialog.Builder(mContext)
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(R.string.permission_rationale_message)
                                    .setPositiveButton(android.R.string.ok,
                                            { _, _ -> shouldRequest!!.again(true) })
                                    .setNegativeButton(android.R.string.cancel,
                                            { _, _ -> shouldRequest!!.again(false) })
                                    .setCancelable(false)
                                    .create()
                                    .show()
                        }
                    })
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: List<String>) {
                            gotobaogao(item)
                        }

                        override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                            // Only a permanent denial gets a dialog, which offers the app's
                            // settings screen; an ordinary denial is just logged.
                            if (!permissionsDeniedForever.isEmpty()) {
                                AlertDialog.Builder(mContext)
                                        .setTitle(android.R.string.dialog_alert_title)
                                        .setMessage(R.string.permission_denied_forever_message)
                                        .setPositiveButton(android.R.string.ok,
                                                { _, _ -> PermissionUtils.launchAppDetailsSettings() })
                                        .setNegativeButton(android.R.string.cancel,
                                                { _, _ -> })
                                        .setCancelable(false)
                                        .create()
                                        .show()
                            }
                            LogUtils.w("onDenied", permissionsDeniedForever, permissionsDenied)
                        }
                    })
                    .request()
        }
    }

    //下载
    fun xiazai(url: String, name: String) {
        // The file name joins the project name, a fixed suffix and the current millis. For
        // example, project "A" at 1234 ms becomes A_查重报告1234.zip in the public Downloads folder,
        // so repeated downloads get distinct names.
        listener = FileDownloader.getImpl().create(url)
                .setPath(PathUtils.getExternalDownloadsPath() + "/" + name + "_查重报告" + System.currentTimeMillis() + ".zip")
                .setListener(object : FileDownloadListener() {
                    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                        LogUtils.e("soFarBytes:" + soFarBytes + "totalBytes:" + totalBytes)
                    }

                    override fun blockComplete(task: BaseDownloadTask?) {
                        LogUtils.e("blockComplete:")
                    }

                    override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {
                    }

                    // Completion and error both close the loading dialog opened in gotobaogao. Its
                    // dismiss listener then calls cancel on this already finished task.
                    override fun completed(task: BaseDownloadTask) {
                        LogUtils.e("completed:")
                        CommonFunctions.Toast(mContext, "下载完成！" + task.path)
                        loadingDialog?.dismiss()
                    }

                    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        LogUtils.e("error:")
                        CommonFunctions.Toast(mContext, "下载失败！！")
                        loadingDialog?.dismiss()
                    }

                    override fun warn(task: BaseDownloadTask) {
                    }

                    override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
                        LogUtils.e("connected:")
                    }

                    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        LogUtils.e("pending:")
                    }
                })
        // The task is stored in the field before start, so a dismiss of the loading dialog during
        // the download can reach it through listener.
        listener!!.start()
    }

    private var loadingDialog: AlertDialog? = null
    private fun onLoadingData() {
        // Each call builds a fresh dialog and overwrites the field, so later dismiss calls reach
        // only the newest one.
        loadingDialog = AlertDialog.Builder(mContext)
                .setView(LoadingView(mContext, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        // Back press still dismisses the dialog, because only touches outside are blocked. That
        // dismissal is the path by which a running download gets cancelled.
        loadingDialog!!.setOnDismissListener { listener?.cancel() }
        loadingDialog!!.show()
    }

    private fun gotobaogao(item: MyFinalizationBean.AppendDataBean.RowsBean) {
        onLoadingData()
        NetworkHelper.getObjectNetworkServer().CheckRepeatDownload(item.ID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                    }

                    // When resultType is 0, message carries the download address, and the dialog
                    // stays open until the download listener in xiazai finishes. Otherwise message
                    // is shown as the error text and the dialog closes at once.
                    override fun onNext(t: PostResultBean?) {
                        if (t!!.resultType == 0)
                            xiazai(t!!.message, item.projectName)
                        else {
                            loadingDialog?.dismiss()
                            CommonFunctions.Toast(mContext, t!!.message)
                        }
                    }

                    // This is left empty because in the success case the dialog must outlive this
                    // stream; the download listener closes it instead.
                    override fun onCompleted() {
                    }
                })
    }
}

/*
 * Loads the activity list for the top module currently marked as selected and hands it to the
 * view. doGetActivityList reads the cached module list from Reservoir and picks the module id. It
 * then requests the page on an IO thread and delivers the result or the error on the main thread,
 * where the view may touch its widgets.
 */
package com.norvaria.by.andy.guojin.application.funcs.batch.mvc.presenter

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.BatchContract
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.model.BatchResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.TopModuleListResult
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken

import java.io.IOException

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BatchPresenter(private val batchView: BatchContract.View) : BatchContract.Presenter {

    /**
     * Failures are counted across all calls and never reset. The view is told of each one.
     */
    private var errorCount: Int = 0
    //选择批次
    private val datas = ArrayList<BatchResult.AppendDataBean>()

    private var topModuleListResult: Array<TopModuleListResult>? = null

    @Throws(IOException::class)
    override fun doGetActivityList(page:Int) {
        var moduleId:String = ""
        topModuleListResult = Reservoir.get<Array<TopModuleListResult>>("TOP_MODULE_LIST",
                object : TypeToken<Array<TopModuleListResult>>() {}.type)
        // If several entries have select set, the last one wins. For example, entries with linkUrl
        // 3 (not selected) and 12 (selected) give moduleId 12.
        for (result in topModuleListResult!!){
            if (result.select){
                moduleId = result.linkUrl
            }
        }
        // linkUrl must be numeric text, because otherwise toInt throws before any request is sent.
        NetworkHelper.getObjectNetworkServer().GetActivityList(page, moduleId.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BatchResult> {
                    override fun onError(e: Throwable?) {
                        errorCount++
                        batchView.onLoadBatchDataError()
                    }

                    override fun onCompleted() {}

                    override fun onNext(batchResult: BatchResult?) {
                        // The same list instance is cleared, refilled and handed to the view on
                        // each success. A list the view keeps will therefore change on the next
                        // load.
                        datas.clear()
                        for (appendDataBean in batchResult!!.appendData) {
                            datas.add(appendDataBean)
                        }
                        batchView.onLoadBatchDataSuccess(datas)
                    }
                })
    }
}

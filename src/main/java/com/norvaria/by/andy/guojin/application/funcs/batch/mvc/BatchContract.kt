/*
 * Declares the batch screen's presenter and view pair. The presenter requests one page of
 * activities, and the view has callbacks for loading, for a delivered list and for a failed load.
 */
package com.norvaria.by.andy.guojin.application.funcs.batch.mvc

import com.norvaria.by.andy.guojin.application.base.mvc.BasePresenter
import com.norvaria.by.andy.guojin.application.base.mvc.BaseView
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.model.BatchResult

import java.io.IOException

interface BatchContract {
    interface Presenter : BasePresenter {
        @Throws(IOException::class)
        fun doGetActivityList(page: Int)
    }

    interface View : BaseView {
        fun onLoadingData()
        fun onLoadBatchDataSuccess(datas: ArrayList<BatchResult.AppendDataBean>)
        fun onLoadBatchDataError()
    }
}

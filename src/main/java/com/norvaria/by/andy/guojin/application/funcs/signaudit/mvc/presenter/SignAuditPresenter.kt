/*
 * Fetches one page of the student check list for a SignAuditContract.View and reports back through
 * the view's callbacks. The request runs on the RxJava IO scheduler, and results arrive on the
 * Android main thread, so the view can update widgets directly.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.presenter

import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.SignAuditContract
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SignAuditPresenter(private val view: SignAuditContract.View): SignAuditContract.Presenter {

    override fun doGetMyStudentCheckList(PageIndex: Int, PageSize: Int) {
        // The current time is sent in whole seconds, as a string formatted by
        // CommonFunctions.TimeStamp2Date.
        NetworkHelper.objectNetworkServer.GetMyStudentCheckList(PageIndex, PageSize, CommonFunctions.TimeStamp2Date((System.currentTimeMillis()/1000).toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<StudentsCheckListResult> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        // The view receives a failure only as the throwable's toString text.
                        view.onLoadDataError(e!!.toString())
                    }

                    override fun onNext(t: StudentsCheckListResult?) {
                        view.onLoadDataSuccess(t!!)
                    }

                })
    }

}

/*
 * Fetches one page of students over the network and passes the outcome to the view. The request
 * runs on the RxJava io scheduler, and the callbacks are delivered on the Android main thread, so
 * the view is updated on the UI thread.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.presenter

import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.MyStudentsContract
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.model.MyStudentResult
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyStudentsPresenter(private val view: MyStudentsContract.View):MyStudentsContract.Presenter{

    override fun doGetMyStudent(page: Int, pageSize: Int) {

        NetworkHelper.getObjectNetworkServer().GetMyStudent(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyStudentResult>{
                    override fun onNext(myStudentResult: MyStudentResult?) {
                        view.onLoadMyStudentsSuccess(myStudentResult!!)
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        // The view receives the exception's toString text, which starts with the
                        // exception class name.
                        view.onLoadMyStudentsError(e!!.toString())
                    }

                })


    }
}

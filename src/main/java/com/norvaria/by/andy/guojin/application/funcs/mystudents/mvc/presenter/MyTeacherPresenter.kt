/*
 * Fetches one page of the user's teachers and reports the outcome to the view. The request runs on
 * the io scheduler and the callbacks on the Android main thread. Both the result and any error are
 * logged before the view is told.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.presenter

import com.blankj.utilcode.util.LogUtils
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.MyTeacherContract
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyTeacherPresenter(private val view: MyTeacherContract.View): MyTeacherContract.Presenter {

    override fun doGetMyTeachers(page: Int, pageSize: Int) {

        NetworkHelper.getObjectNetworkServer().GetMyTeacher(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyTeachersResult>{
                    override fun onNext(myteacherResult: MyTeachersResult?) {

                        LogUtils.e(myteacherResult)
                        view.onLoadMyTeachersSuccess(myteacherResult!!)
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {

                        LogUtils.e(e)

                        // Every failure shows the same fixed message, which says the user has no
                        // supervising teacher yet and cannot request leave online; the real
                        // exception appears only in the log.
                        view.onLoadMyTeachersError("你还没有指导老师，暂不允许在线请假")
                    }

                })


    }
}

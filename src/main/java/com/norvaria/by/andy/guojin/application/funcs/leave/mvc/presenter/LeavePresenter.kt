/*
 * Turns each leave-screen request into an RxJava call on the shared network service. The call runs
 * on the IO scheduler, and its result is delivered to the view on the Android main thread. Each
 * method subscribes once and routes the outcome to one of the view's callback pairs: a result goes
 * to the success callback, and any error becomes a fixed Chinese message. Leave submission also
 * builds a timestamped MD5 signature before sending.
 */
package com.norvaria.by.andy.guojin.application.funcs.leave.mvc.presenter

import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.LeaveContract
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model.ApplyLeaveResult
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model.LeaveTypeResult
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LeavePresenter(leaveView : LeaveContract.View) : LeaveContract.Presenter {
    /**
     * Held for the presenter's lifetime and called back from every subscription.
     */
    private val leaveView : LeaveContract.View = leaveView
    
    override fun doGetLeaveType() {
        NetworkHelper.getObjectNetworkServer()
                .GetLeaveType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LeaveTypeResult>{
                    override fun onCompleted() {
                    }
                    
                    override fun onError(e: Throwable?) {
                        leaveView.onLoadLeaveTypeDataError("获取请假类型失败，请重试")
                    }

                    override fun onNext(t: LeaveTypeResult?) {
                        // The result is force-unwrapped, so a null emission would throw instead of
                        // reaching the view.
                        leaveView.onLoadLeaveTypeDataSuccess(t!!)
                    }

                })
    }

    override fun doGetMyTeacher(pageIndex: Int, pageSize: Int) {
        NetworkHelper.getObjectNetworkServer()
                .GetMyTeacher(pageIndex,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyTeachersResult>{
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        // Every failure, network or otherwise, is shown as the student having no
                        // guide teacher, a state in which online leave is not allowed.
                        leaveView.onGetMyTeacherError("你还没有指导老师，暂不允许在线请假")
                    }

                    override fun onNext(t: MyTeachersResult?) {
                        leaveView.onGetMyTeacherSuccess(t!!)
                    }
                })
    }

    override fun doApplyLeave(StudentID: String, BeginDate: String, EndDate: String, LeaveTypeID: String, LeaveContent: String) {
        // Read once, so the same millisecond timestamp is both hashed and sent. The hash input
        // joins, in order, the student id, the begin date reduced to digits, this timestamp, a
        // fixed constant and the end-date digits. For example, a begin date of the form
        // "yyyy-MM-dd hh:mm" contributes "yyyyMMdd".
        val now=System.currentTimeMillis()
        // Request signature: middle 16 hex chars of an MD5 over student id, dates and timestamp
        val md5Str=MD5Unit.MD5(StudentID.toString()+BeginDate.substring(0,10).replace("-","")+now.toString()+"SIGN_SALT_PLACEHOLDER"+EndDate.substring(0,10).replace("-",""))
        // Takes characters 8 through 23, so the MD5 string must be at least 24 characters long or
        // substring throws.
        val sign=md5Str.substring(8,24)

        NetworkHelper.getObjectNetworkServer()
                .ApplyLeave(StudentID,BeginDate,EndDate,LeaveTypeID,LeaveContent,now.toString(),sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApplyLeaveResult>{
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        leaveView.onPostLeaveDataError("提交请假申请失败，请重试")
                    }

                    override fun onNext(t: ApplyLeaveResult?) {
                        leaveView.onPostLeaveDataSuccess(t!!)
                    }
                })
    }
}

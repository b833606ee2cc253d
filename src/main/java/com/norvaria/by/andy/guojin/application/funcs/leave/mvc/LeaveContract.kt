/*
 * Defines the contract between the leave-application screen and its presenter. The presenter
 * exposes three requests: the teacher list, the leave types and a leave submission. The view
 * receives each outcome through a matching error/success callback pair.
 */
package com.norvaria.by.andy.guojin.application.funcs.leave.mvc

import com.norvaria.by.andy.guojin.application.base.mvc.BasePresenter
import com.norvaria.by.andy.guojin.application.base.mvc.BaseView
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model.ApplyLeaveResult
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model.LeaveTypeResult
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult

interface LeaveContract {
    interface View : BaseView {
        fun onGetMyTeacherError(message:String)
        fun onGetMyTeacherSuccess(teacherResult : MyTeachersResult)

        fun onLoadLeaveTypeDataError(errorMessage : String)
        fun onLoadLeaveTypeDataSuccess(leaveTypeResult : LeaveTypeResult)

        fun onPostLeaveDataError(message: String)
        fun onPostLeaveDataSuccess(applyLeaveResult:ApplyLeaveResult)

        fun onLoadingLeaveType()
        fun onPostingLeaveData()
    }

    interface Presenter : BasePresenter{
        fun doGetMyTeacher(pageIndex:Int,pageSize:Int)
        fun doGetLeaveType()
        /**
         * The dates are plain strings, and the implementation reads the first ten characters of
         * each, so each must be at least that long and begin with a yyyy-MM-dd date.
         */
        fun doApplyLeave(studentId:String,beginDate:String,endDate:String,leaveTypeId:String,leaveContent:String)
    }
}

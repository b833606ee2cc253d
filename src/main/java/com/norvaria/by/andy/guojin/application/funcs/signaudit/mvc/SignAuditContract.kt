/*
 * The presenter fetches one page of the student check list by index and size; the view receives a
 * loading notice, the loaded result or an error message.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc

import com.norvaria.by.andy.guojin.application.base.mvc.BasePresenter
import com.norvaria.by.andy.guojin.application.base.mvc.BaseView
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult

interface SignAuditContract {
    interface View: BaseView {
        fun onLoadingData()
        fun onLoadDataSuccess(studentsCheckListResult: StudentsCheckListResult)
        fun onLoadDataError(msg: String)
    }
    interface Presenter: BasePresenter {
        fun doGetMyStudentCheckList (PageIndex: Int, PageSize: Int)
    }
}

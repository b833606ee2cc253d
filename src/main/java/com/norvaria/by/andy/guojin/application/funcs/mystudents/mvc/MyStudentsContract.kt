/*
 * Declares the contract for a student-list screen. The presenter fetches one page of students by
 * page number and page size, and the view receives a loading, success or error callback.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc

import com.norvaria.by.andy.guojin.application.base.mvc.BasePresenter
import com.norvaria.by.andy.guojin.application.base.mvc.BaseView
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.model.MyStudentResult

interface MyStudentsContract{

    interface Presenter:BasePresenter{
        fun doGetMyStudent(page: Int, pageSize: Int)
    }

    interface View:BaseView{

        fun onLoadingMyStudents()

        fun onLoadMyStudentsSuccess(myStudentResult: MyStudentResult)

        fun onLoadMyStudentsError(message:String)

    }
}

/*
 * Declares the contract for a teacher-list screen. The presenter requests a page of teachers by
 * page number and size, and the view gets loading, success or error callbacks.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc

import com.norvaria.by.andy.guojin.application.base.mvc.BasePresenter
import com.norvaria.by.andy.guojin.application.base.mvc.BaseView
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult

interface MyTeacherContract{

    interface Presenter: BasePresenter {
        fun doGetMyTeachers(page: Int, pageSize: Int)
    }

    interface View:BaseView{

        fun onLoadingMyTeachers()

        fun onLoadMyTeachersSuccess(myteacherResult: MyTeachersResult)

        fun onLoadMyTeachersError(message:String)

    }
}

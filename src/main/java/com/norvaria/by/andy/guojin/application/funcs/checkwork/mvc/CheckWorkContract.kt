/*
 * Declares the check-work screen's two sides: a presenter that sends check-in or check-out
 * requests, and a view that hears when a request succeeds or fails.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc

import com.norvaria.by.andy.guojin.application.base.mvc.BasePresenter
import com.norvaria.by.andy.guojin.application.base.mvc.BaseView
import com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.model.CheckInResult

interface CheckWorkContract {

    interface Presenter : BasePresenter{
        fun doCheckIn(studentId: Int,
                      lat: String, lon: String,
                      place: String, pic: String,
                      description: String)

        fun doCheckOut(studentId: Int,
                       lat: String, lon: String,
                       place: String, pic: String,
                       description: String)

    }

    interface View : BaseView{
        fun onCheckWorking()
        /**
         * Check-in and check-out both report success here with the same result type.
         */
        fun onCheckWorkSuccess(checkInResult: CheckInResult)
        fun onCheckWorkError(message: String)
    }

}

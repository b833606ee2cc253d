/*
 * Sets out how the password-recovery screen and its presenter talk to each other. The presenter
 * takes two requests: fetch a user's answer, and change the password. The view gets a loading
 * callback and one success and one error callback per request. Success callbacks receive the
 * parsed result, and error callbacks receive a display message.
 */
package com.norvaria.by.andy.guojin.application.findPassword.mvc

import com.norvaria.by.andy.guojin.application.base.mvc.BasePresenter
import com.norvaria.by.andy.guojin.application.base.mvc.BaseView
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.AnswerResult
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.ChangePWDByForgetResult

interface FindPasswordContract
{

    interface Presenter: BasePresenter
    {
        /**
         * 获取答案
         * @param userName 用户名
         */
        fun doGetAnswer(userName: String)

        /**
         * 修改密码
         * @param userName 用户名
         * @param newPassword 新密码
         */
        fun doChangePWDByForget(code: Int, userName: String, newPassword: String)
    }

    interface View: BaseView
    {
        // Signals that a request is in progress, for showing a loading state.
        fun onLoadingData()

        fun onGetAnswerSuccess(answerResult: AnswerResult)
        fun onGetAnswerError(message: String)

        fun onChangePWDByForgetSuccess(changePWDByForgetResult: ChangePWDByForgetResult)
        fun onChangePWDByForgetError(message: String)
    }
}

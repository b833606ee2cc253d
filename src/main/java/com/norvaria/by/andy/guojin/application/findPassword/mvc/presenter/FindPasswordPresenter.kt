/*
 * Runs the two password-recovery requests through NetworkHelper's server object and passes each
 * outcome to the view given at construction. Every request does its network work on the IO
 * scheduler and delivers callbacks on the Android main thread. A result goes to the matching
 * success callback, and any error becomes a fixed error message. No state is kept between calls.
 */
package com.norvaria.by.andy.guojin.application.findPassword.mvc.presenter

import com.norvaria.by.andy.guojin.application.findPassword.mvc.FindPasswordContract
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.AnswerResult
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.ChangePWDByForgetResult
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.service.NetworkHelper

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FindPasswordPresenter(private val findPasswordView: FindPasswordContract.View): FindPasswordContract.Presenter
{

    override fun doGetAnswer(userName: String)
    {
        // subscribeOn moves the request onto an IO thread, and observeOn brings onNext and onError
        // back to the main thread, so the view can touch UI directly.
        NetworkHelper
                .objectNetworkServer
                .GetAnswer(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AnswerResult>
                {
                    override fun onNext(t: AnswerResult?)
                    {
                        // The result is asserted non-null before it reaches the view, which
                        // expects a non-null AnswerResult.
                        findPasswordView.onGetAnswerSuccess(t!!)
                    }

                    override fun onError(e: Throwable?)
                    {
                        // The Throwable is dropped, so the view always gets the same constant
                        // message whatever the cause.
                        findPasswordView.onGetAnswerError("\u83b7\u53d6\u95ee\u9898\u5931\u8d25,\u8bf7\u91cd\u8bd5")
                    }

                    override fun onCompleted()
                    {

                    }
                })
    }

    override fun doChangePWDByForget(code: Int, userName: String, newPassword: String)
    {
        // One millisecond timestamp feeds both the signature and the request, so the signed value
        // and the sent time match. The signed string joins userName, time, a fixed salt and
        // newPassword in that order. userName appears only in the signature, since the request
        // itself carries code, newPassword, time and the signature.
        val time = System.currentTimeMillis()
        // 签名：取 MD5 结果的中间 16 位
        val md5Get = MD5Unit.MD5("$userName${time}PWD_SALT_PLACEHOLDER$newPassword").substring(8, 24)

        NetworkHelper
                .objectNetworkServer
                .ChangePWDByForget(code, newPassword, time, md5Get)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChangePWDByForgetResult>
                {
                    override fun onNext(t: ChangePWDByForgetResult?)
                    {
                        findPasswordView.onChangePWDByForgetSuccess(t!!)
                    }

                    override fun onError(e: Throwable?)
                    {
                        // As in doGetAnswer, the error's details are discarded in favour of a
                        // fixed message.
                        findPasswordView.onChangePWDByForgetError("\u5bc6\u7801\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                    }

                    override fun onCompleted()
                    {

                    }
                })
    }
}

/*
 * Sends the three login-screen requests through the network service and reports each result to the
 * view. Every call subscribes on the IO scheduler and observes on the Android main thread, so the
 * view's callbacks run on the UI thread. The presenter keeps no state besides the view;
 * onCompleted is ignored, and only onNext or onError reach the view.
 */
package com.norvaria.by.andy.guojin.application.login.mvc.presenter

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.norvaria.by.andy.guojin.application.login.mvc.LoginContract
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.ModuleListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.TopModuleListResult
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LoginPresenter(private val loginView: LoginContract.View) : LoginContract.Presenter {


    /**
     * Login; the token is taken from the MD5 of user name, timestamp and password.
     */
    override fun doLogin(userName: String, password: String) {
        // The same millisecond value is both hashed into the token and passed to Login, so the two
        // stay consistent.
        val date = System.currentTimeMillis()
        // The parts are joined as text: for user "a", time 1700 and password "p" the input is
        // "a1700GJp".
        val result1 = userName + date + "GJ" + password
        val fromStr = MD5Unit.MD5(result1)
        // Keeps the characters at indexes 8 to 23, 16 in all, so the hash string must be at least
        // 24 characters long or substring throws.
        val token = fromStr.substring(8, 24)
        Log.e("token", token)
        NetworkHelper.getObjectNetworkServer()
                .Login(userName, password, date, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LoginResult> {
                    override fun onCompleted() {}

                    override fun onNext(t: LoginResult?) {
                        loginView.onLoginSuccess(t!!)
                    }

                    override fun onError(e: Throwable?) {
                        e!!.printStackTrace()
                        LogUtils.e("onError  " + e.message)
                        // The view gets toString of the error, which includes the exception class
                        // name, while the log gets only its message.
                        loginView.onLoginError(e.toString())
                    }
                })
    }


    /**
     * TopModuleList
     */
    override fun doTopModuleList(adminID: Int) {
        NetworkHelper.getObjectNetworkServer()
                .TopModuleList(adminID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Array<TopModuleListResult>> {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {
                        e!!.printStackTrace()
                        loginView.onTopModuleListError(e.toString())
                    }

                    override fun onNext(t: Array<TopModuleListResult>?) {
                        loginView.onTopModuleListSuccess(t!!)
                    }
                })
    }

    /**
     * ModuleList
     */
    override fun doModuleList(adminID: Int, topID: Int) {

        Log.e("adminID - topID" ,adminID.toString() + "-" + topID.toString())
        NetworkHelper.getObjectNetworkServer()
                .ModuleList(adminID, topID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Array<ModuleListResult>> {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {
                        e!!.printStackTrace()
                        loginView.onModuleListError(e.toString())
                    }

                    override fun onNext(t: Array<ModuleListResult>?) {
                        // topID is captured from the call, so the view learns which top module
                        // this reply answers even when several requests overlap.
                        loginView.onModuleListSuccess(t!!, topID)
                    }
                })
    }


}

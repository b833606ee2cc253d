/*
 * Declares the login screen's contract: the Presenter starts three requests (login, top-level
 * module list, module list), and each one is answered through the View by the matching success or
 * error callback.
 */
package com.norvaria.by.andy.guojin.application.login.mvc

import com.norvaria.by.andy.guojin.application.base.mvc.BasePresenter
import com.norvaria.by.andy.guojin.application.base.mvc.BaseView
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.ModuleListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.TopModuleListResult

interface LoginContract {
    interface View : BaseView {
        fun onLogin()
        fun onLoginSuccess(loginResult:LoginResult)
        fun onLoginError(message:String)
        //TopModuleList
        fun onTopModuleListSuccess(topModuleListResult: Array<TopModuleListResult>)
        fun onTopModuleListError(message:String)

        //ModuleList
        fun onModuleListSuccess(moduleListResult: Array<ModuleListResult>, topID:Int)
        fun onModuleListError(message:String)
    }
    interface Presenter: BasePresenter{
        fun doLogin(userName:String, password:String)

        fun doTopModuleList(adminID:Int)

        fun doModuleList(adminID: Int, topID:Int)
    }
}

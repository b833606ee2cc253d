/*
 * Holds the user data that the profile page layout binds to.
 */
package com.norvaria.by.andy.guojin.application.person.mvc.view

import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult

class PersonFragmentViewModel {
    var loginResult: LoginResult.AppendDataBean? = null
}

/*
 * Serializable holder for school name, user name and password, each defaulting to empty.
 */
package com.norvaria.by.andy.guojin.application.login.mvc.model

import java.io.Serializable

class LoginViewModel : Serializable {
    var schoolName:String = ""
    var userName:String = ""
    var password :String= ""
}

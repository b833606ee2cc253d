package com.norvaria.by.andy.guojin.application.login.mvc.model

import java.io.Serializable

class LoginViewModel : Serializable {
    var SchoolName:String = ""
    var UserName:String = ""
    var Password :String= ""
}

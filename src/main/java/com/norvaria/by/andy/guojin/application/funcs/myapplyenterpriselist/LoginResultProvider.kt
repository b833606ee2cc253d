/*
 * On each invoke, returns the LoginResult cached by Reservoir under USER_INFO, with a TypeToken
 * supplying the target type.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.google.gson.reflect.TypeToken

internal object LoginResultProvider : () -> LoginResult {
    override fun invoke(): LoginResult {
        return Reservoir
                .get("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }
}

/*
 * Reads the LoginResult cached in Reservoir under the "USER_INFO" key, using LoginResultTypeToken
 * for the generic type.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult

object LoginResultLoader : () -> LoginResult {
  override fun invoke(): LoginResult {
    return Reservoir.get(
        "USER_INFO",
        LoginResultTypeToken().type)
  }
}

/*
 * A Gson TypeToken subclass that captures LoginResult's runtime type for LoginResultLoader's
 * Reservoir lookup.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.google.gson.reflect.TypeToken

class LoginResultTypeToken : TypeToken<LoginResult>()

/*
 * Server addresses are computed again on every read, so a newly saved domain applies at once.
 */
package com.norvaria.by.andy.guojin.common.config

import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken

class MainConfig {

    companion object {

        // Stored domain overrides the default one
        val BASE_DOMAIN:String get() = (if (Reservoir.contains("BASE_DOMAIN")) Reservoir.get<String>("BASE_DOMAIN", object : TypeToken<String>() {}.type) else "http://app.example")
        /**
         * The trailing slash lets callers append relative paths directly.
         */
        val BASE_URL: String get() = BASE_DOMAIN+"/"

    }

}

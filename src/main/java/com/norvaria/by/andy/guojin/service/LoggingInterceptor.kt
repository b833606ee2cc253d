/*
 * Logs each request's URL at error level through Logger, then forwards the request unchanged and
 * returns its response untouched.
 */
package com.norvaria.by.andy.guojin.service

import com.orhanobut.logger.Logger

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {
        Logger.e(chain!!.request().url().toString())
        val response = chain.proceed(chain.request())
        return response
    }
}

/*
 * Builds Retrofit proxies for NetworkService that share one OkHttp client, which logs request URLs
 * and has 30-second connect and read timeouts. The two builders differ only in body conversion:
 * the scalars one yields raw strings, and the Gson one maps JSON onto objects. Both use
 * MainConfig.BASE_URL and RxJava call adapters. schoolChoose is a string variant aimed at a
 * separate host. Every property read builds a fresh Retrofit and proxy, so callers that want reuse
 * must keep the returned service.
 */
package com.norvaria.by.andy.guojin.service

import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class NetworkHelper {

    companion object {

        /**
         * Created once with the companion object and shared by every Retrofit built here, so its
         * connection pool and interceptor serve all three services.
         */
        private val httpClient: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(LoggingInterceptor())
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build()

        private fun getStringNetwork(): Retrofit {
            return Retrofit.Builder()
                    .baseUrl(MainConfig.BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
        }

        private fun getObjectNetwork(): Retrofit {
            return Retrofit.Builder()
                    .baseUrl(MainConfig.BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
        }

        val stringNetworkServer: NetworkService
            get() {
                return getStringNetwork().create(NetworkService::class.java)
            }

        val objectNetworkServer: NetworkService
            get() {
                return getObjectNetwork().create(NetworkService::class.java)
            }

        /**
         * JvmName avoids a clash with the property's own JVM getter, getObjectNetworkServer. Java
         * sees this function as objectNetworkServerFun.
         */
        @JvmName("objectNetworkServerFun") fun getObjectNetworkServer() = objectNetworkServer

        val schoolChoose: NetworkService
            get() {
                // This handles strings the same way as stringNetworkServer, but uses the school-list
                // host (the setting "guojin.schools.url", by default a fixed host) instead of
                // MainConfig.BASE_URL.
                val retrofit = Retrofit.Builder()
                        .baseUrl(System.getProperty("guojin.schools.url", "http://203.0.113.10:98/jiekou/json/"))
                        .client(httpClient)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build()
                return retrofit.create(NetworkService::class.java)
            }


    }
}

/*
 * Sends check-in and check-out requests for a student and reports the outcome to the view. Each
 * call reads the clock once, builds a key from the student id, the day, that timestamp and the
 * coordinates, and gets a device id. It then calls the network service on the IO scheduler.
 * Results arrive on the Android main thread, so the view callbacks may touch widgets. The two
 * methods differ only in the endpoint called and the error text.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.presenter

import android.annotation.SuppressLint
import android.content.Context

import com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.CheckWorkContract
import com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.model.CheckInResult
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.UniqueIdUnit
import com.norvaria.by.andy.guojin.service.NetworkHelper

import java.text.SimpleDateFormat

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CheckWorkPresenter(
        private val context: Context,
        private val checkWorkView: CheckWorkContract.View) : CheckWorkContract.Presenter {
    override fun doCheckIn(
            studentId: Int,
            lat: String,
            lon: String,
            place: String,
            pic: String,
            description: String) {
        // One timestamp feeds four values: the date string, the formatted time, the key and the
        // raw millis sent with the request. All four therefore describe the same instant.
        val time = System.currentTimeMillis()
        @SuppressLint("SimpleDateFormat")
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        @SuppressLint("SimpleDateFormat")
        val dataFormat = SimpleDateFormat("yyyyMMdd")
        val date: String = dataFormat.format(time)
        // The key input is joined in a fixed order: student id, yyyyMMdd date, millisecond time,
        // the literal "GJCheck", then lat and lon as given. For example, id 7 with lat "30.1" and
        // lon "120.2" ends in "GJCheck30.1120.2". Any change of order or format changes the key.
        val endKey = studentId.toString() + date + time.toString() + "GJCheck" + lat + lon
        val md5 = MD5Unit.MD5(endKey)
        // Keeps characters 8 through 23 of the digest, 16 in all, so the digest must be at least
        // 24 characters long or substring throws.
        val key: String = md5.substring(8, 24)
        val deviceId = UniqueIdUnit(context = context).getUniqueId()
        NetworkHelper.getObjectNetworkServer()
                .CheckIn(studentId,
                        format.format(time),
                        lat, lon, place, pic,
                        description, deviceId, time,
                        key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CheckInResult> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        // Any failure, whatever its cause, reaches the view only as this fixed
                        // message.
                        checkWorkView.onCheckWorkError("签到失败，请重试")
                    }

                    override fun onNext(t: CheckInResult?) {
                        // Each emitted result is passed to the view as non-null.
                        checkWorkView.onCheckWorkSuccess(t!!)
                    }
                })
    }

    override fun doCheckOut(
            studentId: Int,
            lat: String,
            lon: String,
            place: String,
            pic: String,
            description: String) {
        val time = System.currentTimeMillis()
        @SuppressLint("SimpleDateFormat")
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        @SuppressLint("SimpleDateFormat")
        val dataFormat = SimpleDateFormat("yyyyMMdd")
        val date: String = dataFormat.format(time)
        val endKey = studentId.toString() + date + time.toString() + "GJCheck" + lat + lon
        val md5 = MD5Unit.MD5(endKey)
        val key: String = md5.substring(8, 24)
        val deviceId = UniqueIdUnit(context = context).getUniqueId()
        NetworkHelper.getObjectNetworkServer()
                .CheckOut(studentId,
                        format.format(time),
                        lat, lon, place, pic,
                        description, deviceId, time,
                        key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CheckInResult> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        checkWorkView.onCheckWorkError("签退失败请重试")
                    }

                    override fun onNext(t: CheckInResult?) {
                        checkWorkView.onCheckWorkSuccess(t!!)
                    }
                })

    }
}

/*
 * Runs the SOS screen. onCreate wires the title bar, both lists and the send button, loads the
 * emergency contacts, then asks for fine location permission. A location client starts only on a
 * grant, and its fixes reach onLocationChanged. send() posts an alert only once a fix exists and
 * only one at a time: taps made during a request are counted and replayed, one each, from sent().
 * parentID and warnCount change only on success and link every later alert to the first.
 */
package com.norvaria.by.andy.guojin.application.funcs.sossend

import android.Manifest
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.anupcowkur.reservoir.Reservoir
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.reflect.TypeToken
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model.IsAddProposalBean
import com.norvaria.by.andy.guojin.application.funcs.sossend.adapter.SOSSendContactsAdapter
import com.norvaria.by.andy.guojin.application.funcs.sossend.adapter.SOSSendMessageAdapter
import com.norvaria.by.andy.guojin.application.funcs.sossend.model.ContactsBean
import com.norvaria.by.andy.guojin.application.funcs.sossend.model.SOSBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.units.UniqueIdUnit
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_sossend.*
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 一键求救: shows the student's emergency contacts and sends an alert with the current location
 * on each tap. The first alert's id comes back from the server; later taps are sent as its
 * follow-ups (ParentID, WarnCount), so together they give the alert's track.
 */
class SOSSendActivity : BaseAppCompatActivity(), AMapLocationListener {

    private val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }
    private val contactsAdapter = SOSSendContactsAdapter(R.layout.view_sos_contact_item)
    private val messageAdapter = SOSSendMessageAdapter(R.layout.view_sos_message_item)
    /**
     * Last good fix: null until a fix arrives with errorCode 0. A later failed fix leaves the
     * previous one in place rather than clearing it.
     */
    private var aMapLocation: AMapLocation? = null
    private var aMapLocationClient: AMapLocationClient? = null
    /**
     * A value of 0 sends the alert as a new one. Only the first successful reply sets it, so every
     * later alert carries that id.
     */
    private var parentID = 0
    /**
     * Counts successful alerts so far. Each request sends warnCount + 1, so the first goes out as
     * 1 and the second as 2, while a failed request leaves its number to be sent again.
     */
    private var warnCount = 0
    /**
     * sending and pendingTaps are read and written only on the main thread: in the click handler
     * and in callbacks observed on mainThread.
     */
    private var sending = false
    private var pendingTaps = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_sossend)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(CommonTitleBar.OnTitleBarListener { _, action, _ -> if (action == 1 || action == 2) onBackPressed() })
        contacts.layoutManager = LinearLayoutManager(this)
        contacts.adapter = contactsAdapter
        messages.layoutManager = LinearLayoutManager(this)
        messages.adapter = messageAdapter
        send_btn.setOnClickListener { send() }
        loadContacts()
        // If the user refuses, no client starts and aMapLocation stays null, so each tap only
        // shows the wait toast from send().
        PermissionsUtil.requestPermission(this, object : PermissionListener {
            override fun permissionGranted(permission: Array<out String>) = startGetLocation()

            override fun permissionDenied(permission: Array<out String>) =
                    CommonFunctions.Toast(this@SOSSendActivity, "您拒绝了我们访问GPS的权限")
        }, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), true,
                PermissionsUtil.TipInfo("注意:", "一键求救需要你打开GPS", "取消", "打开GPS"))
    }

    private fun startGetLocation() {
        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        option.isNeedAddress = true
        // A new fix every 2000 ms keeps aMapLocation current. isNeedAddress supplies the address
        // shown in location_text and sent with each alert.
        option.interval = 2000
        aMapLocationClient = AMapLocationClient(applicationContext)
        aMapLocationClient!!.setLocationListener(this)
        aMapLocationClient!!.setLocationOption(option)
        aMapLocationClient!!.startLocation()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null && location.errorCode == 0) {
            aMapLocation = location
            location_text.text = "当前位置：" + location.address
        } else {
            location_text.text = "当前位置：无法定位，请检查手机定位设置"
        }
    }

    private fun loadContacts() {
        NetworkHelper.getObjectNetworkServer().GetContactsByAdminID(loginResult.appendData.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ContactsBean> {
                    override fun onNext(t: ContactsBean) {
                        // A resultType of 0 replaces the whole contact list with appendData. Any
                        // other value shows the server's message and leaves the list unchanged.
                        if (t.resultType == 0) contactsAdapter.setNewData(t.appendData)
                        else CommonFunctions.Toast(this@SOSSendActivity, t.message)
                    }

                    override fun onError(e: Throwable?) = CommonFunctions.Toast(this@SOSSendActivity, "获取紧急联系人失败")

                    override fun onCompleted() {}
                })
    }

    private fun send() {
        // The local val lets the null check smart-cast. The request and the row added on success
        // both use this fix, even if a newer one arrives in between.
        val location = aMapLocation
        if (location == null) {
            CommonFunctions.Toast(this, "正在定位，请稍后再试")
            return
        }
        if (sending) {
            pendingTaps++
            return
        }
        sending = true
        val studentID = loginResult.appendData.id.toString()
        val timeStamp = System.currentTimeMillis()
        // Takes 16 characters of MD5Unit's output, indexes 8 to 23, which are sent together with
        // the same timeStamp. substring throws if that output is shorter than 24 characters.
        val token = MD5Unit.MD5(studentID + "GJSOS" + timeStamp).substring(8, 24)
        NetworkHelper.getObjectNetworkServer()
                .SendSos(studentID, location.latitude.toString(), location.longitude.toString(), location.address,
                        UniqueIdUnit(this).uniqueId, warnCount + 1, parentID, timeStamp, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<IsAddProposalBean> {
                    override fun onNext(t: IsAddProposalBean) {
                        CommonFunctions.Toast(this@SOSSendActivity, t.message)
                        // The alert is counted and listed only on resultType 0. Its time is
                        // timeStamp / 1000 in whole seconds, so 1234567 ms gives "1234" before
                        // formatting. The server's message is toasted either way.
                        if (t.resultType == 0) {
                            if (parentID == 0) parentID = t.appendData
                            warnCount++
                            messageAdapter.addData(listOf(SOSBean(location, CommonFunctions.TimeStamp2DateTime((timeStamp / 1000).toString()))))
                        }
                        // Called on success and on failure alike, so a failed request still
                        // releases the next pending tap.
                        sent()
                    }

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@SOSSendActivity, "发起网络请求失败")
                        sent()
                    }

                    override fun onCompleted() {}
                })
    }

    // A tap made while an alert was being sent is sent after it, as its follow-up.
    private fun sent() {
        // Cleared before the replay, so the nested send() goes out instead of being counted as
        // another pending tap.
        sending = false
        if (pendingTaps > 0) {
            pendingTaps--
            send()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        aMapLocationClient?.onDestroy()
    }
}

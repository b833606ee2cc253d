/*
 * Shows one check-in record passed in the intent, fetches its recorded location, pins it on a
 * fixed map, and lets the auditor submit a reason to confirm it. onCreate binds the record, builds
 * the quick-reason tags, shows the loading dialog, starts the location request and wires the
 * submit button. The MapView is only created inside the location callback, so mapCreated and
 * activityResumed keep its lifecycle calls in step with whether it exists yet. A confirmation
 * whose result type is 0 is stored in SignController's static fields.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit

import android.app.AlertDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.ConfirmResult
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.GetLocationResult
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.FlowLayout
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import org.jetbrains.anko.textColor

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SignAuditDetailActivity : BaseAppCompatActivity() {


    /**
     * The cast throws if the intent has no "item" extra, because the target type is non-null.
     */
    private val item: StudentsCheckListResult.AppendDataBean by lazy {
        //从Intent中获取参数
        intent.getSerializableExtra("item") as StudentsCheckListResult.AppendDataBean
    }
    internal val CheckType: String by lazy {
        //从Intent中获取参数
        intent.getStringExtra("CheckType")
    }
    /**
     * Falls back to -1 when the intent has no "index" extra; it is only copied into SignController
     * after a successful confirmation.
     */
    internal val index: Int by lazy {
        //从Intent中获取参数
        intent.getIntExtra("index", -1)
    }
    /**
     * Read from the cache on first use; its appendData.id is the auditor id that is both sent with
     * the confirmation and mixed into its signature.
     */
    internal val loginResult: LoginResult by lazy {
        //从缓存中读取登录信息
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }
    private val batchID: Int by lazy {
        //从缓存中读取批次ID
        Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type)
    }

    private var dialog: AlertDialog? = null
    private var locationSubscription: Subscription? = null
    /**
     * Set only once initMapView has called MapView.onCreate, so the lifecycle methods never
     * forward resume, pause or destroy to a map that was never created.
     */
    private var mapCreated = false
    /**
     * True between onResume and onPause, so a map created later by the network callback can be
     * resumed at once if the screen is already visible.
     */
    private var activityResumed = false

    override fun onResume() {
        super.onResume()
        activityResumed = true
        if (mapCreated) findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        activityResumed = false
        if (mapCreated) findViewById<MapView>(R.id.mapView).onPause()
        super.onPause()
    }

    /**
     * Unsubscribing stops a late location result from creating the map or dismissing the dialog
     * after the screen is gone.
     */
    override fun onDestroy() {
        locationSubscription?.unsubscribe()
        if (mapCreated) findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 显示返回按钮
        StatusBarUnit(this)
                .showGoBackBtn()
        //获取数据，并展示数据
        val binding = DataBindingUtil.setContentView<com.norvaria.by.andy.guojin.databinding.ActivitySignAuditDetailBinding>(this, R.layout.activity_sign_audit_detail)
        // Rewrites checkInDate in place, from the timestamp found in it to a date-time string,
        // before binding, so the layout shows the formatted value.
        item.checkInDate = CommonFunctions.TimeStamp2DateTime((CommonFunctions.findTimeStamp(item.checkInDate)))
        binding.item = item

        //初始化页面View
        initView()
        //显示加载进度条
        onLoadingData()
        //加载数据
        LoadData(savedInstanceState)

        initFunctions()

        //设置标题栏背景
        findViewById<CommonTitleBar>(R.id.titlebar).setBackgroundResource(R.drawable.shape_gradient)
        //关联标题点击监听
        findViewById<CommonTitleBar>(R.id.titlebar).setListener(OnTitleBarListener())
    }

    private fun initView() {
        // Each preset phrase becomes a tag in the flow layout; tapping a tag adds its text to the
        // reason box.
        for (value in arrayOf("打卡记录已审核。", "打卡正常，很好。", "新的一天开始了，加油干！", "你打卡的地址不对吧？", "别忘了按时打卡哦。")) {
            val textView = TextView(this)
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(
                    CommonFunctions.dip2px(this, 2f),
                    CommonFunctions.dip2px(this, 2f),
                    CommonFunctions.dip2px(this, 2f),
                    CommonFunctions.dip2px(this, 2f))
            textView.layoutParams = params
            textView.setPadding(
                    CommonFunctions.dip2px(this, 5f),
                    CommonFunctions.dip2px(this, 5f),
                    CommonFunctions.dip2px(this, 5f),
                    CommonFunctions.dip2px(this, 5f))
            textView.text = value
            textView.textSize = 10f
            textView.setLineSpacing(1.1f, 1.1f)
            textView.textColor = 0xFF989898.toInt()
            textView.background = resources.getDrawable(R.drawable.shape_tv_blue)

            //文字标签的点击事件：直接将标签内容作为审核理由添加到输入框
            textView.setOnClickListener {
                val editText = findViewById<EditText>(R.id.confirm_reason)
                // append rather than replace, so tapping two tags joins both phrases with no
                // separator.
                editText.append((it as TextView).text)
            }

            findViewById<FlowLayout>(R.id.flowlayout).addView(textView)
        }
    }

    internal fun onLoadingData() {
        // Builds a new dialog on every call and replaces the reference, so the callbacks always
        // dismiss the most recent one.
        dialog = AlertDialog.Builder(this@SignAuditDetailActivity)
                .setView(
                        LoadingView(this@SignAuditDetailActivity, "数据加载中，请稍后...").Build()
                )
                .create()
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.show()
    }

    /**
     * savedInstanceState is kept only so the callback can pass it to MapView.onCreate.
     */
    private fun LoadData(savedInstanceState: Bundle?) {
        locationSubscription = NetworkHelper.objectNetworkServer
                .GetLocation(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetLocationResult> {
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@SignAuditDetailActivity, e!!.toString())
                        e.printStackTrace()
                        //关闭进度条
                        dialog!!.dismiss()
                    }

                    override fun onCompleted() {
                    }

                    override fun onNext(t: GetLocationResult?) {
                        // Only the first location entry is used; when appendData is null the map
                        // is never created, but the dialog is still dismissed.
                        if (t!!.appendData != null) {
                            initMapView(savedInstanceState, t.appendData[0].checkInLat.toFloat(), t.appendData[0].checkInLon.toFloat())
                        }
                        //关闭进度条
                        dialog!!.dismiss()
                    }

                })
    }

    private fun initMapView(savedInstanceState: Bundle?, Lat: Float, Lon: Float) {
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        mapCreated = true
        // Catches up on onResume that was skipped while the map did not exist.
        if (activityResumed) findViewById<MapView>(R.id.mapView).onResume()
        val aMap = findViewById<MapView>(R.id.mapView).map
        // The camera move and marker wait until the map has loaded, then centre the checked-in
        // point at zoom 16.
        aMap.setOnMapLoadedListener {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(Lat.toDouble(), Lon.toDouble()), 16f))
            aMap.addMarker(MarkerOptions().position(LatLng(Lat.toDouble(), Lon.toDouble())))
        }
        val uiSettings = findViewById<MapView>(R.id.mapView).map.uiSettings
        // Zoom and scroll are all turned off, so the map only displays the point.
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isZoomGesturesEnabled = false
        uiSettings.isScrollGesturesEnabled = false
    }

    private fun initFunctions() {
        findViewById<android.widget.Button>(R.id.submit_btn).setOnClickListener {
            onLoadingData()
            // The same timestamp is sent to the server and included in the signature, so both
            // sides can hash the same input.
            val t = System.currentTimeMillis()
            // The signature is the MD5 of item id, timestamp, salt and auditor id concatenated in
            // that order, keeping the 16 characters at indexes 8 through 23 of the digest string.
            val sign = MD5Unit.MD5(item.id.toString() + t + "YOUR_SIGN_SALT" + loginResult.appendData.id.toString()).substring(8, 24)

            NetworkHelper.objectNetworkServer
                    .ConfirmCheck(CheckType, loginResult.appendData.id, item.id, findViewById<EditText>(R.id.confirm_reason).text.toString(), t, sign)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ConfirmResult> {
                        // On error only a fixed message is shown; the dialog is closed here and in
                        // onCompleted, not in onNext.
                        override fun onError(e: Throwable?) {
                            CommonFunctions.Toast(this@SignAuditDetailActivity, "审核失败，请重试")
                            dialog!!.dismiss()
                        }

                        override fun onCompleted() {
                            dialog!!.dismiss()
                        }

                        override fun onNext(t: ConfirmResult?) {
                            CommonFunctions.Toast(this@SignAuditDetailActivity, t!!.message)
                            // A resultType of 0 counts as success, and only then are the type,
                            // record and index published for other screens.
                            if (t!!.resultType == 0) {
                                SignController.pageType = CheckType
                                SignController.signItem = item
                                SignController.index = index
                            }
                        }

                    })
        }
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            //点击标题栏左侧时返回
            when (action) {
                // Actions 1 and 2 both go back; any other action is ignored.
                1 -> onBackPressed()
                2 -> onBackPressed()
            }
        }

    }
}

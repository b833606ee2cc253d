/*
 * Shows an AMap map with the user's position, keeps an underlined address label updated from
 * continuous location fixes, starts a ZXing code scan through ScanActivity, and collects up to
 * four camera thumbnails in a grid. Location setup waits for permission in onResume: once both
 * location permissions are held, initMapView rebuilds the location client and startLocation begins
 * delivering fixes to onLocationChanged. The photo grid is driven by three parallel lists:
 * tick_images holds captured bitmaps, images holds what the adapter draws (captured photos first,
 * then placeholders up to four), and isdata marks which slots are real photos. onActivityResult
 * receives both camera and scan results and tells them apart by request code and by the scan
 * parser's result.
 */
package com.norvaria.by.andy.guojin.application.funcs.sign

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.MediaStore
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.MyLocationStyle
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.checkwork.adapter.CheckWorkImagesAdapter
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.DialogHelper
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_sign.*

class SignActivity : BaseAppCompatActivity(), AMapLocationListener, CheckWorkImagesAdapter.MyListener {

    // Null until location permission is held; initMapView replaces it on each resume, so code
    // touching it must run after initMapView.
    private var aMapLocationClient: AMapLocationClient? = null
    private var aMapLocation: AMapLocation? = null //定位后返回的内容
    // Holds the rationale or app-settings dialog so onResume can tell that one is still showing.
    private var mDialog: android.support.v7.app.AlertDialog? = null
    var adapter: CheckWorkImagesAdapter? = null
    // Adapter data: captured photos first, then placeholder bitmaps, rebuilt to exactly four
    // entries after every capture or delete.
    var images = ArrayList<Bitmap>()
    // Same length and order as images; true marks a captured photo, false a placeholder slot that
    // opens the camera when tapped.
    var isdata: ArrayList<Boolean> = ArrayList()
    // Captured thumbnails in capture order; TickImages refuses to launch the camera once this
    // reaches four.
    var tick_images = arrayListOf<Bitmap>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this@SignActivity).showGoBackBtn()
        setContentView(R.layout.activity_sign)
        // The MapView must receive the saved state before its map is used; the other lifecycle
        // overrides forward to it in the same way.
        this.mapView.onCreate(savedInstanceState)
        initFunctions()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())


        // Runs after setContentView because it binds image_list from the inflated layout.
        initImagesList()
    }

    private fun initMapView() {


        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        // Matches the 2000 ms interval set on the location client below.
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.radiusFillColor(0x20006A9A)
        myLocationStyle.strokeColor(0x20006A9A)
        myLocationStyle.myLocationType(2)
        myLocationStyle.showMyLocation(true) //设置是否显示定位小蓝点
        mapView.map.setMyLocationStyle(myLocationStyle)

        mapView.map.isMyLocationEnabled = true // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位。
        mapView.map.myLocationType = 2
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(16f))

        val uiSettings = mapView.map.uiSettings
        uiSettings.isZoomControlsEnabled = false
        // Zoom and scroll gestures are off, so the map stays at zoom 16 around the location point.
        uiSettings.setZoomGesturesEnabled(false)
        uiSettings.setScrollGesturesEnabled(false)


        // onResume calls this on every resume, so any earlier client is stopped and destroyed
        // first; otherwise each resume would leave another client running and delivering fixes.
        aMapLocationClient?.stopLocation()
        aMapLocationClient?.onDestroy()
        aMapLocationClient = AMapLocationClient(this@SignActivity.applicationContext)
        aMapLocationClient!!.setLocationListener(this@SignActivity)
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置是否返回地址信息
        mLocationOption.isNeedAddress = true
        //设置是否只定位一次
        mLocationOption.isOnceLocation = false
        //设置是否强制刷新WIFI
        mLocationOption.isWifiScan = true
        //设置是否允许模拟位置
        mLocationOption.isMockEnable = false
        //设置定位间隔,单位毫秒
        mLocationOption.interval = 2000
        //给定位客户端对象设置定位参数
        aMapLocationClient!!.setLocationOption(mLocationOption)
    }


    // Called about every two seconds while the client runs. A fix with errorCode 0 shows its
    // address, or the "no info here" text when the address is empty; a null fix or a nonzero
    // errorCode shows the failure text.
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        //处理定位结果
        aMapLocation = amapLocation
        LogUtils.d(aMapLocation.toString())
        // Assigning flags replaces every paint flag, which clears anti-aliasing, so isAntiAlias
        // has to be set after it.
        location_text.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        location_text.paint.isAntiAlias = true //抗锯齿
        if (aMapLocation != null && aMapLocation!!.errorCode == 0) {
            if (aMapLocation!!.address.isEmpty()) {
                "此地点暂无信息，请移动位置试试！！".also { location_text.text = it }
            } else {
                location_text.text = aMapLocation!!.address
            }
        } else {
            "定位失败！！".also { location_text.text = it }
        }
        location_text.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        location_text.paint.isAntiAlias = true //抗锯齿
    }


    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // Stops and destroys the client only if one was created; it stays null when permission was
        // never granted.
        if (aMapLocationClient != null) {
            aMapLocationClient!!.stopLocation()//停止定位
            aMapLocationClient!!.onDestroy() //销毁定位客户端
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()

        // Skips the permission flow while its dialog is up; resuming again would otherwise fire
        // another request and stack a second dialog.
        if (mDialog != null && mDialog!!.isShowing) {
            return
        }
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LogUtils.w("nonononoHAHA")
            // If CommonFunctions.isOPen reports false, openGPS is called, but location still
            // starts at once without waiting for the user.
            if (!CommonFunctions.isOPen(this)) {
                CommonFunctions.Toast(this, "开启GPS")
                CommonFunctions.openGPS(this)
            }
            initMapView()
            // Safe to dereference because initMapView has just assigned the client.
            aMapLocationClient!!.startLocation()
        } else {
            LogUtils.w("2222oHAHA" + PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) + PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))

            PermissionUtils.permission(PermissionConstants.LOCATION).rationale(object : PermissionUtils.OnRationaleListener {
                override fun rationale(activity: com.blankj.utilcode.util.UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
                    // Stored in mDialog so the early return above sees that this dialog is
                    // showing.
                    mDialog = DialogHelper.showRationaleDialog(shouldRequest)
                    mDialog!!.show()
                }
            }).callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    LogUtils.w("onGranted", permissionsGranted)
                    if (!CommonFunctions.isOPen(this@SignActivity)) {
                        CommonFunctions.Toast(this@SignActivity, "开启GPS")
                        CommonFunctions.openGPS(this@SignActivity)
                    }
                    initMapView()
                    aMapLocationClient!!.startLocation()
                }

                override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                    // Only a permanent denial opens the settings dialog; a plain denial is just
                    // logged, so the next onResume asks again.
                    if (!permissionsDeniedForever.isEmpty()) {
                        mDialog = DialogHelper.showOpenAppSettingDialog()
                        mDialog!!.show()
                    }
                    LogUtils.w("onDenied", permissionsDeniedForever, permissionsDenied)
                }
            }).request()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        // The persistable overload forwards only outState to the map; outPersistentState is not
        // passed on.
        mapView.onSaveInstanceState(outState)
    }

    // With the GPS provider off it opens the location settings screen; with it on and fine
    // location missing it requests it with code 1; otherwise it goes on to the Wi-Fi check.
    private fun checkLocationPermission() {
        val lm = this@SignActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (ok) {//开了定位服务
            if (ContextCompat.checkSelfPermission(
                    this@SignActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {//没有权限，申请权限。
                ActivityCompat.requestPermissions(
                    this@SignActivity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1
                )
            } else {
                checkWifiPermission()
            }
        } else {
            Toast.makeText(this@SignActivity, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show()
            val intent = Intent()
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            startActivity(intent)
        }
    }

    /**
     * 检查WIFI权限
     */
    private fun checkWifiPermission() {
        // With Wi-Fi off it opens the Wi-Fi settings screen; with it on it requests
        // ACCESS_WIFI_STATE with code 2 only if that permission is missing.
        val wifiManager =
            this@SignActivity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiOpen = wifiManager.isWifiEnabled
        if (wifiOpen) {
            if (ContextCompat.checkSelfPermission(
                    this@SignActivity,
                    Manifest.permission.ACCESS_WIFI_STATE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {//没有权限，申请权限。
                ActivityCompat.requestPermissions(
                    this@SignActivity,
                    arrayOf(Manifest.permission.ACCESS_WIFI_STATE), 2
                )
            }
        } else {
            Toast.makeText(this@SignActivity, "系统检测到未开启WIFI服务", Toast.LENGTH_SHORT).show()
            val intent = Intent()
            intent.action = Settings.ACTION_WIFI_SETTINGS
            startActivity(intent)
        }
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // 标题栏左侧的按钮或文字返回上一页
            if (action == 2 || action == 1) {
                onBackPressed()
            }
        }
    }

    private fun initFunctions() {
        scan_sign.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The scan result returns through onActivityResult, where
                // IntentIntegrator.parseActivityResult decodes it.
                IntentIntegrator(this@SignActivity).setOrientationLocked(false).setCaptureActivity(ScanActivity::class.java).initiateScan()
            }
        })

    }


    private fun initImagesList() {
        // On first creation tick_images is empty, so count is 4 and four placeholders are added;
        // 1..count is an empty range when count is 0.
        val count = 4 - tick_images.size
        for (i in 1..count) {
            images.add(BitmapFactory.decodeResource(resources, R.drawable.iv_sign_pic))
            isdata.add(false)
        }
        adapter = CheckWorkImagesAdapter(this, images, isdata, this)

        image_list.adapter = adapter
        image_list.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Tapping a captured photo does nothing; only placeholder slots start a capture.
                if (!isdata[p2]) {
                    TickImages()
                }
            }
        }

    }

    // Called through the adapter's listener. The position indexes tick_images directly, which
    // lines up because captured photos fill the first slots of images. Example: 3 photos, delete
    // position 1, leaving 2 photos plus 2 placeholders.
    override fun onDet(position: Int) {
        tick_images.removeAt(position)
        images.clear()
        isdata.clear()
        for (bitmap in tick_images) {
            images.add(bitmap)
            isdata.add(true)
        }
        val sum = 4 - tick_images.size


        for (i in 1..sum) {
            images.add(BitmapFactory.decodeResource(resources, R.drawable.iv_sign_pic))
            isdata.add(false)
        }
        adapter!!.notifyDataSetChanged()
    }

    fun TickImages() {
        // requestPermissions is asynchronous, so the capture intent below is still tried at once;
        // a launch that throws ends in the catch's toast.
        if (ContextCompat.checkSelfPermission(
                this@SignActivity, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@SignActivity, arrayOf(Manifest.permission.CAMERA), 100
            )
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            if (tick_images.size == 4) {
                CommonFunctions.Toast(this@SignActivity, "考勤图片数量已达到上限");
            } else {
                if (intent.resolveActivity(packageManager) != null) {
                    // Request code 1 is how onActivityResult recognises a camera result.
                    startActivityForResult(intent, 1)
                }
            }
        } catch (e: Exception) {
            CommonFunctions.Toast(this@SignActivity, "没有拍照权限");
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 拍照返回的结果
        if (data != null) {
            if (requestCode == 1 && data.extras != null) {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail under the
                // "data" extra.
                val bitmap = data.extras!!.get("data") as Bitmap
                tick_images.add(bitmap)

                isdata.clear()
                images.clear()
                for (bitmap in tick_images) {
                    images.add(bitmap)
                    isdata.add(true)
                }
                // Example: 2 photos before this capture makes 3, so sum is 1 and one placeholder
                // restores the total of four.
                val sum = 4 - tick_images.size


                for (i in 1..sum) {
                    images.add(BitmapFactory.decodeResource(resources, R.drawable.iv_sign_pic))
                    isdata.add(false)
                }
                adapter!!.notifyDataSetChanged()
            }
        }
        // 扫码返回的结果，不是的话交给系统处理
        val scanResult: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        // parseActivityResult returns null for request codes other than the integrator's own, so
        // camera results also reach super.
        if (scanResult != null) {
            // Null contents means the scan was cancelled or produced nothing.
            if (scanResult.contents == null) {
                CommonFunctions.Toast(this, "扫描得到的内容为空");
            } else {
                // 这里是拿到扫描结果以后的逻辑
                CommonFunctions.Toast(this, scanResult.contents);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

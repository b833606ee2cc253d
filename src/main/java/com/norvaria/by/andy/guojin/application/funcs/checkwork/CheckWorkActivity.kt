/*
 * Runs a daily attendance screen where the user clocks in or out at their current map location and
 * can attach up to four camera photos. On create, the user's record is read from Reservoir and
 * today's status is fetched with IsCheck; that status sets the button label and CheckType. Each
 * resume checks location permissions, rebuilds the AMap location client and starts it, and
 * onLocationChanged keeps the latest fix. Each captured photo is saved to a cache file and
 * uploaded at once, and the returned path goes into dataUrl at the photo's index. Pressing the
 * button joins those paths and passes them with the fix to the presenter, whose callbacks close
 * the progress dialog and reload the status.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkwork

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.provider.MediaStore
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.MyLocationStyle
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.checkwork.adapter.CheckWorkImagesAdapter
import com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.CheckWorkContract
import com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.model.CheckInResult
import com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.model.IsCheckResult
import com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.presenter.CheckWorkPresenter
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.MyPrincipalTaskFileResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.DialogHelper
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.io.File

import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_check_work.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as the location listener, the contract view for CheckWorkPresenter and the listener for the
 * photo grid adapter, so all three kinds of callbacks land on this one instance.
 */
class CheckWorkActivity : BaseAppCompatActivity(), AMapLocationListener, CheckWorkContract.View, CheckWorkImagesAdapter.MyListener {
    /**
     * Read from the Reservoir cache under "USER_INFO" on first use; the cast to LoginResult throws
     * if the stored value is missing or has another type.
     */
    private val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult }
    private var alertDialog: AlertDialog? = null
    private var alertDialogBuilder: AlertDialog.Builder? = null
    private var presenter: CheckWorkPresenter? = null
    private var mDialog: android.support.v7.app.AlertDialog? = null
    private var aMapLocationClient: AMapLocationClient? = null
    private var aMapLocation: AMapLocation? = null
    /**
     * Either "CheckIn" or "CheckOut"; initView switches it to "CheckOut" only once today's
     * check-in date exists, and SignInBtnClick branches on it.
     */
    private var CheckType: String = "CheckIn"
    /**
     * Backing list of the photo grid: the captured bitmaps first, then placeholder images, so it
     * holds four entries while at most four photos are taken.
     */
    var images: ArrayList<Bitmap> = ArrayList()
    /**
     * Parallel to images: true for a real photo and false for a placeholder, which the grid click
     * handler uses to decide whether a tap opens the camera.
     */
    var isdata: ArrayList<Boolean> = ArrayList()
    /**
     * Uploaded file paths, one slot per photo position; an empty string means not yet uploaded. It
     * starts with four empty slots, and deletions remove a slot and append an empty one so the
     * size stays the same.
     */
    var dataUrl: ArrayList<String> = ArrayList()
    /**
     * Photos taken so far, in order; an index here equals the matching index in images, isdata and
     * dataUrl.
     */
    var tick_images: ArrayList<Bitmap> = ArrayList()
    var adapter: CheckWorkImagesAdapter? = null
    private var dialog: AlertDialog? = null
    /**
     * Built on each button press as the non-empty entries of dataUrl, each followed by "|".
     */
    private var AgreementUrl: String = ""


    /**
     * Must run before initView and any clock action, since onCheckWorking reuses
     * alertDialogBuilder and SignInBtnClick calls the presenter.
     */
    private fun init() {
        alertDialogBuilder = AlertDialog.Builder(this)
        presenter = CheckWorkPresenter(this, this)
    }

    /**
     * Loads today's attendance record and sets up the button; it runs again after each successful
     * clock action, so the labels and CheckType follow the server state.
     */
    private fun initView() {
        sign_btn.visibility = View.GONE
        Loading()
        // Sends the user's id and today's date, formed from the current time in seconds; the call
        // runs on the io scheduler and the results are delivered on the main thread.
        NetworkHelper.objectNetworkServer.IsCheck(loginResult.appendData.id, CommonFunctions.TimeStamp2Date(
                (System.currentTimeMillis() / 1000).toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<IsCheckResult> {
            // The button is shown with the clock-in label by default; a null appendData means no
            // record today, so it stays that way.
            override fun onNext(t: IsCheckResult?) {
                sign_btn.visibility = View.VISIBLE
                sign_btn.text = "定位打卡上班"
                if (t!!.appendData != null) {
                    // Both dates present means the day is done and the button is disabled; only a
                    // check-in date switches the next action to check-out; no dates keeps
                    // CheckType as it is.
                    when {
                        t.appendData.checkOutDate != null && t.appendData.checkInDate != null -> {
                            sign_btn.text = "今天已经完成打卡上下班"
                            sign_btn.isEnabled = false
                        }
                        t.appendData.checkInDate != null -> {
                            CheckType = "CheckOut"
                            sign_btn.text = "定位打卡下班"
                        }
                    }
                    if (t.appendData.checkInDate != null) {
                        checkin_info.visibility = View.VISIBLE
                        checkin_place.text = "签到地点：" + t.appendData.checkInPlace.toString()
                        checkin_date.text = "签到时间：" +
                                CommonFunctions.TimeStamp2DateTime(
                                        CommonFunctions.findTimeStamp(
                                                t.appendData.checkInDate.toString()))
                    }
                    if (t.appendData.checkOutDate != null) {
                        checkout_info.visibility = View.VISIBLE
                        checkout_place.text = "签退地点：" + t.appendData.checkOutPlace.toString()
                        checkout_date.text = "签退时间：" +
                                CommonFunctions.TimeStamp2DateTime(
                                        CommonFunctions.findTimeStamp(
                                                t.appendData.checkOutDate.toString()))
                    }
                }
            }

            // Closes the loading dialog opened by Loading, then shows an error whose only button
            // finishes the activity.
            override fun onError(e: Throwable?) {
                dialog!!.dismiss()
                AlertDialog.Builder(this@CheckWorkActivity).setTitle("提示").setMessage("获取打卡记录错误")
                        .setPositiveButton("确定") { _, _ -> finish() }.create().show()
            }

            // Relies on Loading having run just before the request, because dialog is
            // force-unwrapped here.
            override fun onCompleted() {
                dialog!!.dismiss()
            }
        })
        // Listeners are set again on every reload; each call replaces the earlier one, so no
        // clicks are doubled.
        sign_btn.setOnClickListener { SignInBtnClick() }
        tickImages.setOnClickListener { TickImages() }
    }

    /**
     * Opens a non-dismissable loading dialog and stores it in dialog for the IsCheck observer to
     * close; each call replaces the reference with a new dialog.
     */
    private fun Loading() {
        dialog = AlertDialog.Builder(this).setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.show()
    }

    /**
     * The layout must be set before init and initView because both touch synthetic view
     * references.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_check_work)
        init()
        initView()
        // The map view gets the saved state here; onResume, onPause, onDestroy and
        // onSaveInstanceState forward the rest of its lifecycle.
        mapView.onCreate(savedInstanceState)
        /* 初始化照片列表 */
        initImagesList()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
    }

    /**
     * Sets up the blue location dot with fixed zoom 16 and disabled zoom and scroll gestures, then
     * creates a new location client with this activity as listener.
     */
    @SuppressLint("SetTextI18n")
    private fun initMapView() {
        val myLocationStyle = MyLocationStyle()
                .interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
                .radiusFillColor(0x20006A9A)
                .strokeColor(0x20006A9A)
        //设置定位蓝点的展示模式
        myLocationStyle.myLocationType(2)
        myLocationStyle.showMyLocation(true)
        mapView.map.myLocationStyle = myLocationStyle//设置定位蓝点的Style
        mapView.map.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mapView.map.setMyLocationType(2)
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(16F))
        val uiSettings = mapView.map.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isZoomGesturesEnabled = false
        uiSettings.isScrollGesturesEnabled = false
        uiSettings.isMyLocationButtonEnabled = true
        //初始化定位
        aMapLocationClient?.stopLocation()
        aMapLocationClient?.onDestroy()
        aMapLocationClient = AMapLocationClient(applicationContext)
        //设置定位回调监听
        aMapLocationClient!!.setLocationListener(this)
        //初始化AMapLocationClientOption对象
        val mLocationOption = AMapLocationClientOption()
        //设置定位场景
        mLocationOption.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.Sport
        aMapLocationClient!!.setLocationOption(mLocationOption)
    }


    /**
     * Stops location updates and releases the client along with the map view when the screen is
     * torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        if (aMapLocationClient != null) {
            aMapLocationClient?.stopLocation()
            aMapLocationClient?.onDestroy()
        }
    }

    /**
     * Runs on every return to the screen, so permission and GPS checks repeat after the user comes
     * back from system settings or a camera capture.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // Skips the whole check while a rationale or settings dialog is open, so the request is
        // not raised again behind it.
        if (mDialog != null && mDialog!!.isShowing) return

        // With both location permissions held, the user is asked to enable GPS if it is off, then
        // a new client is built and started.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LogUtils.w("nonononoHAHA")
            if (!CommonFunctions.isOPen(this)) {
                CommonFunctions.Toast(this, "开启GPS")
                CommonFunctions.openGPS(this)
            }
            initMapView()
            aMapLocationClient!!.startLocation()//启动定位
        } else {
            LogUtils.w("2222oHAHA" + PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) + PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))
            // Otherwise requests the location group: the rationale callback shows a dialog bound
            // to shouldRequest, and a permanent denial offers the app settings screen.
            PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.LOCATION)
                    .rationale(object : PermissionUtils.OnRationaleListener {
                        override fun rationale(activity: com.blankj.utilcode.util.UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
                            mDialog = DialogHelper.showRationaleDialog(shouldRequest)

                            mDialog!!.show()
                        }
                    })
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: List<String>) {
                            LogUtils.w("onGranted", permissionsGranted)
                            if (!CommonFunctions.isOPen(this@CheckWorkActivity)) {
                                CommonFunctions.Toast(this@CheckWorkActivity, "开启GPS")
                                CommonFunctions.openGPS(this@CheckWorkActivity)
                            }
                            initMapView()
                            aMapLocationClient!!.startLocation()//启动定位
                        }

                        // Location is not started on denial, so aMapLocation stays null and
                        // SignInBtnClick refuses to clock.
                        override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                            if (!permissionsDeniedForever.isEmpty()) {
                                mDialog = DialogHelper.showOpenAppSettingDialog()
                                mDialog!!.show()
                            }
                            LogUtils.w("onDenied", permissionsDeniedForever, permissionsDenied)
                        }
                    })
                    .request()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Both save overloads pass the bundle to the map view so it can restore its state in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }


    /**
     * Stores every fix, including failed ones, so SignInBtnClick later sends whatever the last
     * callback delivered.
     */
    @SuppressLint("SetTextI18n")
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        this.aMapLocation = aMapLocation
        LogUtils.d(aMapLocation.toString())
        location_text.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        location_text.paint.isAntiAlias = true//抗锯齿
        // An errorCode of 0 means success; an empty address on a successful fix gets its own
        // message instead of blank text.
        if (aMapLocation != null && aMapLocation.errorCode == 0) {
            if (aMapLocation.address.isEmpty()) {
                location_text.text = "此地点暂无信息，请移动位置试试！！"
            } else {
                location_text.text = aMapLocation.address
            }
        } else {
            location_text.text = "定位失败！！"
        }
    }


    /**
     * 初始化照片墙
     */
    private fun initImagesList() {

        // With no photos yet this adds four placeholders, each with a false flag and an empty
        // upload slot; the tap handler opens the camera only on placeholder cells.
        for (i in 1..(4 - tick_images.size)) {
            images.add(BitmapFactory.decodeResource(resources, R.drawable.iv_sign_pic))
            isdata.add(false)
            dataUrl.add("")
        }
        adapter = CheckWorkImagesAdapter(this, images, isdata, this)
        image_list.adapter = adapter
        image_list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (!isdata[position]) {
                TickImages()
            }
        }
    }

    /**
     * Removes the photo at position and rebuilds images and isdata from the remaining photos plus
     * placeholders. Example: with three photos, deleting position 1 leaves two photos, two
     * placeholders, and dataUrl shifted left with an empty slot appended.
     */
    override fun onDet(position: Int) {
        tick_images.removeAt(position)
        images.clear()
        isdata.clear()
        for (bit in tick_images) {
            images.add(bit)
            isdata.add(true)
        }
        for (i in 1..(4 - tick_images.size)) {
            images.add(BitmapFactory.decodeResource(resources, R.drawable.iv_sign_pic))
            isdata.add(false)
        }
        dataUrl.removeAt(position)
        dataUrl.add("")
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Handles any result that carries extras: the bitmap under "data" is added, the grid is
     * rebuilt, and the photo is saved and uploaded at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && data.extras != null) {
            // Camera capture without an output file returns a thumbnail in the "data" extra, so
            // the uploaded image is that bitmap.
            val bitmap = data.extras!!["data"] as Bitmap
            tick_images.add(bitmap)
            isdata.clear()
            images.clear()
            for (bit in tick_images) {
                images.add(bit)
                isdata.add(true)
            }
            for (i in 1..(4 - tick_images.size)) {
                images.add(BitmapFactory.decodeResource(resources, R.drawable.iv_sign_pic))
                isdata.add(false)
            }
            adapter!!.notifyDataSetChanged()

            // Uses the external cache directory when one is available and the internal cache
            // otherwise.
            val basePath = if (Utils.getApp().externalCacheDir != null)
                Utils.getApp().externalCacheDir!!
            else
                cacheDir
            // The same file name is used for every photo, so each save overwrites the previous
            // file before its upload is built.
            val fileName = basePath.absolutePath + File.separator + "checkwork.jpg"
            val result = ImageUtils.save(bitmap, fileName, Bitmap.CompressFormat.JPEG)
            if (result) {
                uploadCheckFile(fileName)
            } else {
                CommonFunctions.Toast(this, "文件保存失败！！")
                // A failed save removes the just-added photo, the last entry, so the grid and
                // dataUrl do not keep a photo without an upload.
                onDet(tick_images.size - 1)
            }
        }
    }

    /**
     * 上传文件
     *
     * @param url 文件地址
     */
    private fun uploadCheckFile(url: String) {
        val file = File(url)
        // Keeps a reference to the photo being uploaded so the result can find its current index
        // even if earlier photos are deleted while the request runs.
        val uploadedImage = tick_images.last()
        val userImage = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val filess = MultipartBody.Part.createFormData("file", file.name, userImage)
        val adminID = RequestBody.create(MediaType.parse("multipart/form-data"), loginResult.appendData.id.toString())
        val moduleName = RequestBody.create(MediaType.parse("multipart/form-data"), "CheckWork")
        // 当前时间的毫秒时间戳
        val timeStamp = System.currentTimeMillis()
        Log.e("timeStamp", timeStamp.toString() + "")
        val timestamp = RequestBody.create(MediaType.parse("multipart/form-data"), timeStamp.toString() + "")
        // The token source is the user id, the millisecond timestamp and the fixed suffix
        // concatenated. Example: id 42 and timestamp 1000 give "421000UpFileCheckWork".
        val md5Unit = loginResult.appendData.id.toString() + "" + timeStamp + "UpFileCheckWork"
        // Takes characters 8 through 23 of the MD5Unit output, 16 characters, as the request token
        // sent next to the same timestamp.
        val token = MD5Unit.MD5(md5Unit).substring(8, 24)
        val rToken = RequestBody.create(MediaType.parse("multipart/form-data"), token)
        val dia = AlertDialog.Builder(this).setView(LoadingView(this,"图片上传中，请稍后...").Build()).show()
        NetworkHelper.objectNetworkServer.UploadCheckWork(adminID, filess, moduleName, timestamp, rToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MyPrincipalTaskFileResult> {
                    override fun onError(e: Throwable?) {
                        dia.dismiss()
                        e!!.printStackTrace()
                        CommonFunctions.Toast(this@CheckWorkActivity,"图片上传失败")
                        // A failed upload removes its photo if it is still in the list; indexOf
                        // returns -1 when the user already deleted it.
                        val index = tick_images.indexOf(uploadedImage)
                        if (index >= 0) {
                            this@CheckWorkActivity.onDet(index)
                        }
                    }

                    override fun onNext(t: MyPrincipalTaskFileResult?) {
                        // Writes the returned path into the slot matching the photo's current
                        // position, so SignInBtnClick sends it.
                        val index = tick_images.indexOf(uploadedImage)
                        if (index >= 0) {
                            dataUrl[index] = t!!.appendData
                        }
                    }

                    override fun onCompleted() {
                        dia.dismiss()
                    }
                })
    }

    //检查定位权限
    private fun checkLocationPermission() {
        // 获取系统服务 LocationManager 对象
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // 检查 GPS 定位的可用性
        var isEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // With GPS on, requests fine location under code 98 or goes on to the Wi-Fi check; with
        // GPS off, it opens the location settings screen.
        if (isEnabled) {
            if (ContextCompat.checkSelfPermission(this@CheckWorkActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@CheckWorkActivity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        98)
            } else {
                checkWifiPermission()
            }
        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show()
            val intent = Intent()
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            startActivity(intent)
        }
    }

    //检查启用WIFI权限
    private fun checkWifiPermission() {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // 检查 Wifi 定位的可用性
        if (wifiManager.isWifiEnabled) {
            // Requests Wi-Fi state under code 99 when Wi-Fi is on but the permission is missing;
            // nothing else happens when it is already held.
            if (ContextCompat.checkSelfPermission(this@CheckWorkActivity, Manifest.permission.ACCESS_WIFI_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@CheckWorkActivity,
                        arrayOf(Manifest.permission.ACCESS_WIFI_STATE),
                        99)
            }
        } else {
            Toast.makeText(this, "系统检测到未开启WIFI服务", Toast.LENGTH_SHORT).show()
            val intent = Intent()
            intent.action = Settings.ACTION_WIFI_SETTINGS
            startActivity(intent)
        }
    }

    /**
     * Starts the camera for a new photo, used by the photo button and by taps on placeholder cells
     * in the grid.
     */
    fun TickImages() {
        // Four photos is the limit, matching the four grid cells.
        if (tick_images.size >= 4) {
            CommonFunctions.Toast(this, "最多上传4张照片")
            return
        }
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            // The capture intent is started only when some app can handle it; otherwise the tap
            // does nothing.
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, 1)
            }
        } else {
            PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.STORAGE, com.blankj.utilcode.constant.PermissionConstants.CAMERA)
                    .rationale(object : PermissionUtils.OnRationaleListener {
                        override fun rationale(activity: com.blankj.utilcode.util.UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
                            android.support.v7.app.AlertDialog.Builder(this@CheckWorkActivity)
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(R.string.permission_rationale_message)
                                    .setPositiveButton(android.R.string.ok) { _, _ -> shouldRequest!!.again(true) }
                                    .setNegativeButton(android.R.string.cancel) { _, _ -> shouldRequest!!.again(false) }
                                    .setCancelable(false)
                                    .create()
                                    .show()
                        }
                    })
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: List<String>) {
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                            if (intent.resolveActivity(packageManager) != null) {
                                startActivityForResult(intent, 1)
                            }
                        }

                        override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                            if (!permissionsDeniedForever.isEmpty()) {
                                android.support.v7.app.AlertDialog.Builder(this@CheckWorkActivity)
                                        .setTitle(android.R.string.dialog_alert_title)
                                        .setMessage(R.string.permission_denied_forever_message)
                                        .setPositiveButton(android.R.string.ok) { _, _ -> PermissionUtils.launchAppDetailsSettings() }
                                        .setNegativeButton(android.R.string.cancel) { _, _ -> }
                                        .setCancelable(false)
                                        .create()
                                        .show()
                            }
                            LogUtils.w("onDenied", permissionsDeniedForever, permissionsDenied)
                        }
                    })
                    .request()
        }
    }


    /**
     * Shows the progress dialog, joins the uploaded paths and sends the last fix with the note
     * text to the presenter's check-in or check-out call, chosen by CheckType.
     */
    fun SignInBtnClick() {
        // With no fix yet, for example before permission is granted, nothing is sent.
        if (aMapLocation == null) {
            CommonFunctions.Toast(this, "定位失败！！")
            return
        }
        onCheckWorking()
        AgreementUrl = ""
        // Empty slots, placeholders or unfinished uploads, are skipped. Example: ["a", "", "b",
        // ""] builds "a|b|".
        for (url in dataUrl) {
            if (url.isNotEmpty()) {
                AgreementUrl = AgreementUrl + url + "|"
            }
        }
        LogUtils.v("AgreementUrl", AgreementUrl)
        when (CheckType) {
            "CheckIn" -> presenter!!.doCheckIn(
                    loginResult.appendData.id,
                    aMapLocation!!.latitude.toString(),
                    aMapLocation!!.longitude.toString(),
                    aMapLocation!!.address,
                    if (AgreementUrl.isEmpty()) {
                        ""
                    } else {
                        // Drops the trailing separator, so "a|b|" is sent as "a|b"; the empty case
                        // sends an empty string.
                        AgreementUrl.substring(0, AgreementUrl.length - 1)
                    },
                    et_value.text.toString()
            )
            "CheckOut" -> presenter!!.doCheckOut(
                    loginResult.appendData.id,
                    aMapLocation!!.latitude.toString(),
                    aMapLocation!!.longitude.toString(),
                    aMapLocation!!.address,
                    if (AgreementUrl.isEmpty()) {
                        ""
                    } else {
                        AgreementUrl.substring(0, AgreementUrl.length - 1)
                    },
                    et_value.text.toString()
            )
            else -> CommonFunctions.Toast(this, "APP内部错误")
        }
    }

    /**
     * Uses the builder made in init; each call creates and stores a new dialog that the success or
     * error callback dismisses.
     */
    override fun onCheckWorking() {
        alertDialog = alertDialogBuilder!!.setView(LoadingView(this, "打卡中，请稍后...").Build()).create()
        alertDialog!!.setCanceledOnTouchOutside(false)
        alertDialog!!.show()
    }

    /**
     * Closes the progress dialog and shows the server's message in every case.
     */
    override fun onCheckWorkSuccess(checkInResult: CheckInResult) {
        alertDialog!!.dismiss()
        // A resultType of 0 triggers initView, which reloads today's record and moves the button
        // to its next state.
        if (checkInResult.resultType == 0) {
            this.initView()
        }
        CommonFunctions.Toast(this, checkInResult.message)
    }

    /**
     * Closes the progress dialog and shows the error text, leaving CheckType and the button
     * unchanged so the user can retry.
     */
    override fun onCheckWorkError(ErrorMsg: String) {
        alertDialog!!.dismiss()
        Log.e("error", ErrorMsg)
        CommonFunctions.Toast(this, ErrorMsg)
    }

    /**
     * Routes the title bar's left-side actions to the back button behavior.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // 左侧的文字或按钮被点击时返回
            when (action) {
                // Action codes 1 and 2 both come from the left side of the bar; other actions are
                // ignored.
                1, 2 -> {
                    onBackPressed()
                }
            }
        }

    }
}

/*
 * Lets a logged-in user fill in and send an inspection record for one enterprise, stamped with the
 * device's current location and up to four camera photos. onCreate asks for fine location, which
 * starts the map and continuous location updates. It also loads a config that decides which
 * read-only fields are shown. Pickers fill in the subsidy item, the selected students and the
 * date, and the date also rebuilds the record title. Each photo is saved to a cache file and
 * uploaded at once, and its returned URL is kept in a slot that matches its grid position. Submit
 * and Save both build a form map in createData and post it, and every network call shows a dialog
 * through the shared loadingDialog field and dismisses it when done.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.provider.MediaStore
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.MyLocationStyle
import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.UtilsTransActivity
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.checkwork.adapter.CheckWorkImagesAdapter
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.MyPrincipalTaskFileResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter.SelectStudentAdapter
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.PianquBean
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.RecordConfigResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.StudentByEnterpriseIDResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.SubmitInspectionResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.units.UniqueIdUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.reflect.TypeToken
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_submit_rpt.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Registered as the location listener, so fixes arrive in onLocationChanged, and as the images
 * adapter's listener, so deleting a photo calls onDet.
 */
class SubmitRPTActivity : BaseAppCompatActivity(), AMapLocationListener, CheckWorkImagesAdapter.MyListener {
    /**
     * Deletes the captured photo at position and rebuilds the grid from scratch: captured bitmaps
     * first, flagged true, then placeholder pictures flagged false, up to four slots. Because
     * photos always sit before placeholders, a photo's grid position equals its index in
     * tick_images.
     */
    override fun onDet(position: Int) {
        tick_images.removeAt(position)
        images.clear()
        isdata.clear()
        for (image in tick_images) {
            images.add(image)
            isdata.add(true)
        }
        // With four photos the range is 1..0, which is empty, so no placeholder is added; with one
        // photo, three are added.
        for (i in 1..(4 - tick_images.size)) {
            images.add(BitmapFactory.decodeResource(resources, R.drawable.iv_sign_pic))
            isdata.add(false)
        }
        // Dropping the URL at the same index and appending an empty slot keeps dataUrl at four
        // entries, aligned with tick_images. Example: URLs [u0,u1,u2,""] and delete 1 gives
        // [u0,u2,"",""].
        dataUrl.removeAt(position)
        dataUrl.add("")
        adapter!!.notifyDataSetChanged()
    }

    private var aMapLocation: AMapLocation? = null
    private var aMapLocationClient: AMapLocationClient? = null

    var adapter: CheckWorkImagesAdapter? = null

    var loadingDialog: AlertDialog? = null

    /**
     * Read from the launching intent on first use, so these must not be touched before the
     * activity has its intent. EnterpriseID and InspectionTeamID are later parsed with toInt.
     */
    private val mID by lazy { intent.extras.get("ID").toString() }
    private val EnterpriseID by lazy { intent.extras.get("EnterpriseID").toString() }
    private val EnterpriseName by lazy { intent.extras.get("EnterpriseName").toString() }
    private val InspectionTeamID by lazy { intent.extras.get("InspectionTeamID").toString() }
    /**
     * Both values come from the Reservoir cache and are cast straight to their types; the cast
     * fails if the stored entry is missing or of another type.
     */
    private val loginResult by lazy { Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult }
    private val batchID by lazy { Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type) as Int }

    /**
     * -1 means no subsidy item has been chosen yet. mPianquIndex is fed back to the dialog as its
     * checked row. doPostData rejects a form whose SubsidyConfigID is still "-1".
     */
    var mPianquIndex = -1
    private var mPianquID = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val barUnit = StatusBarUnit(this)
        barUnit.showGoBackBtn()
        setContentView(R.layout.activity_submit_rpt)
        // Must follow setContentView, because a granted permission leads to initMapView, which
        // uses the mapView from the layout.
        requestLocation(savedInstanceState)
        // Creates loadingDialog before initView starts its request, because that request's
        // callbacks dismiss it with a non-null assertion.
        onLoadingData()
        initView()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        updatedate_text.setOnClickListener {
            ChooseDatw()
        }
        submit_btn.setOnClickListener { Submit() }
        save_btn.setOnClickListener { Save() }
        rl_pianqu.setOnClickListener { showSingleChoiceDialog() }
        rl_xuesheng.setOnClickListener { showNumerousMultiChoiceDialog() }

        initImagesList()
    }


    /**
     * Fetches the subsidy list again on every open and shows it as a single-choice dialog. The
     * chosen row stores both its index, for re-highlighting, and its id, for the form. If
     * resultType is not 0, no dialog appears and onCompleted only hides the loading dialog.
     */
    private fun showSingleChoiceDialog() {
        onLoadingData()
        NetworkHelper.getObjectNetworkServer().GetInspectionSubsidyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PianquBean> {
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        CommonFunctions.Toast(this@SubmitRPTActivity, "发起网络求情失败")
                    }

                    override fun onNext(t: PianquBean?) {
                        if (t!!.resultType == 0) {
                            val items = mutableListOf<String>()
                            for (vo in t.appendData) {
                                items.add(vo.subsidyTitle)
                            }
                            QMUIDialog.CheckableDialogBuilder(this@SubmitRPTActivity)
                                    .setCheckedIndex(mPianquIndex)
                                    .addItems(items.toTypedArray()) { dialog, index ->
                                        mPianquIndex = index
                                        // The id is taken from appendData by the same index as the
                                        // title list, which works because items was built from
                                        // appendData in order.
                                        mPianquID = t.appendData[index].id
                                        tv_pianqu.text = items[index]
                                        Toast.makeText(this@SubmitRPTActivity, "你选择了 " + items[index], Toast.LENGTH_SHORT).show()
                                        dialog.dismiss()
                                    }
                                    .create(R.style.QMUI_Dialog).show()
                        }
                    }

                })
    }

    private var adapter2: SelectStudentAdapter? = null
    private var tvNums: TextView? = null
    /**
     * Inflates a fresh dialog view on every open. The student adapter is built, and the student
     * list fetched, only the first time. Later opens reuse it, so earlier selections survive
     * between openings.
     */
    private fun showNumerousMultiChoiceDialog() {
        val textview = View.inflate(this, R.layout.view_select_students, null)
        val tv_nums = textview.findViewById<TextView>(R.id.tv_nums)
        // The adapter's count callback is created only once, so it writes through this field;
        // updating the field on each open points the callback at the counter in the dialog now
        // showing.
        tvNums = tv_nums
        val my_stuents = textview.findViewById<RecyclerView>(R.id.my_stuents)
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        my_stuents.layoutManager = manager

        if (adapter2 == null) {
            adapter2 = SelectStudentAdapter(R.layout.view_select_student, object : SelectStudentAdapter.mySelectListener {
                override fun notifyNums(nums: Int) {
                    // Zero selected shows the bare label, and three selected appends "(3人)".
                    tvNums?.text = "已选中${if (nums == 0) "" else "(${nums}人)"}"
                }
            })
            onLoadingData()
            NetworkHelper.getObjectNetworkServer().GetStudentByEnterpriseID(EnterpriseID.toInt(), "", batchID, 10000, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<StudentByEnterpriseIDResult> {
                        override fun onCompleted() {
                            loadingDialog!!.dismiss()
                        }

                        override fun onError(e: Throwable?) {
                            loadingDialog!!.dismiss()
                            CommonFunctions.Toast(this@SubmitRPTActivity, "发起网络请求失败")
                        }

                        override fun onNext(t: StudentByEnterpriseIDResult?) {
                            if (t!!.resultType == 0) {
                                adapter2!!.setNewData(t.appendData.rows)
                            } else {
                                CommonFunctions.Toast(this@SubmitRPTActivity, t.message)
                            }
                        }

                    })
        }
        // Set on every open because the RecyclerView is new each time, even though the adapter is
        // the same.
        my_stuents.adapter = adapter2

        val dialog =
                AlertDialog.Builder(this)
                        .setView(textview)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("提交") { dialog, which ->
                            if (adapter2!!.selectNum.isNotEmpty()) {
                                // The count is the number of comma-separated ids; for example,
                                // "12,15,20" splits into 3 and shows "3人".
                                tv_xuesheng.text = "${adapter2!!.selectNum.split(",").size.toString()}人"
                            } else {
                                tv_xuesheng.text = "请选择"
                            }
                        }.create()
        dialog.show()
    }

    /**
     * images and isdata are parallel lists of the four grid slots: the picture to draw, and
     * whether it is a real photo. dataUrl holds each slot's uploaded URL, or "" if there is none,
     * and tick_images holds the captured bitmaps in capture order.
     */
    var images: ArrayList<Bitmap> = ArrayList()
    var isdata: ArrayList<Boolean> = ArrayList()
    var dataUrl: ArrayList<String> = ArrayList()
    var tick_images: ArrayList<Bitmap> = ArrayList()
    private var AgreementUrl: String = ""

    private fun initImagesList() {
        // fill the grid up to four slots with placeholder pictures
        for (i in 1..(4 - tick_images.size)) {
            images.add(BitmapFactory.decodeResource(resources, R.drawable.iv_sign_pic))
            isdata.add(false)
            dataUrl.add("")
        }
        // The adapter keeps these same list objects, so later clear/add calls followed by
        // notifyDataSetChanged refresh the grid without a new adapter.
        adapter = CheckWorkImagesAdapter(this, images, isdata, this)
        image_list.adapter = adapter
        image_list.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only placeholder slots open the camera; tapping a real photo does nothing here.
                if (!isdata[position]) {

                    TickImages()
                }
            }
        }
    }

    /**
     * Opens the camera with request code 1 if the permission checks pass, or else asks for the
     * storage and camera groups first. The captured thumbnail comes back through onActivityResult.
     * If no app can handle the capture intent, nothing happens.
     */
    fun TickImages() {
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, 1)
            }
        } else {
            PermissionUtils.permission(PermissionConstants.STORAGE, PermissionConstants.CAMERA)
                    .rationale(object : PermissionUtils.OnRationaleListener {
                        override fun rationale(activity: UtilsTransActivity?, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest?) {
                            // Shown when the user has refused before. OK asks again, and Cancel
                            // gives up the request.
                            android.support.v7.app.AlertDialog.Builder(this@SubmitRPTActivity)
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
                        override fun onGranted(permissionsGranted: MutableList<String>) {
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                            if (intent.resolveActivity(packageManager) != null) {
                                startActivityForResult(intent, 1)
                            }
                        }

                        // Only permanently denied permissions get the dialog offering the app
                        // settings screen; all denials are logged.
                        override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                            if (permissionsDeniedForever.isNotEmpty()) {
                                android.support.v7.app.AlertDialog.Builder(this@SubmitRPTActivity)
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
                    }).request()
        }
    }

    /**
     * Loads the record config for the inspection team and shows the config's values by reflection.
     * For each declared field, say one named abc, it looks up a layout id "abc_view". If that view
     * exists and the value is neither null nor "", it makes the view visible and writes the value
     * into "abc_text". Fields whose ids aren't in the layout get id 0, find no view and are
     * skipped.
     */
    private fun initView() {
        NetworkHelper.getObjectNetworkServer().GetRecordConfig(InspectionTeamID.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RecordConfigResult> {
                    override fun onCompleted() {
                        // Dismisses the dialog opened by onLoadingData in onCreate.
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        CommonFunctions.Toast(this@SubmitRPTActivity, "发起网络求情失败")
                    }

                    override fun onNext(t: RecordConfigResult?) {
                        if (t!!.resultType == 0) {
                            val appendData = t!!.appendData
                            // The values come from whatever fields the result class declares, so
                            // adding or renaming a field there changes which views get filled.
                            val fields = appendData.javaClass.declaredFields
                            if (fields != null) {
                                for (field in fields) {
                                    //通过反射获取成员属性值
                                    val viewid = resources.getIdentifier("${field.name}_view", "id", applicationContext.packageName)
                                    val view = findViewById<RelativeLayout>(viewid)
                                    if (view != null) {
                                        field.setAccessible(true)
                                        // Any other view keeps the visibility set in the layout.
                                        if (field.get(appendData) != null && field.get(appendData) != "") {
                                            view.visibility = View.VISIBLE
                                            val viewtextid = resources.getIdentifier("${field.name}_text", "id", applicationContext.packageName)
                                            findViewById<TextView>(viewtextid).text = field.get(appendData).toString()
                                        }
                                    }
                                }
                            }
                        } else {
                            CommonFunctions.Toast(this@SubmitRPTActivity, t.message)
                        }


                    }

                })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KeyboardConflictCompat.assistWindow(window)
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        // The MapView needs its own onCreate before the other lifecycle calls forwarded below take
        // effect.
        mapView.onCreate(savedInstanceState)
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
                .radiusFillColor(0x20006A9A)
                .strokeColor(0x20006A9A)//设置定位蓝点精度圆形的边框颜色的方法。
        myLocationStyle.myLocationType(2)
        myLocationStyle.showMyLocation(true)
        mapView.map.myLocationStyle = myLocationStyle
        mapView.map.isMyLocationEnabled = true
        mapView.map.setMyLocationType(2)
        // The camera is fixed at zoom 16, and the zoom and scroll gestures below are turned off,
        // so the user cannot pan or zoom away from the location dot.
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(16f))

        val uiSettings = mapView.map.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isZoomGesturesEnabled = false
        uiSettings.isScrollGesturesEnabled = false

    }

    /**
     * Starts continuous, high-accuracy updates every 2000 ms with address lookup. Mock locations
     * are refused. The address parts are used for the on-screen text and for RecordPlace.
     */
    private fun startGetLocation() {
        aMapLocationClient = AMapLocationClient(applicationContext)
        aMapLocationClient!!.setLocationListener(this)
        val aMapLocationClientOption = AMapLocationClientOption()
        aMapLocationClientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        aMapLocationClientOption.isNeedAddress = true
        aMapLocationClientOption.isOnceLocation = false
        aMapLocationClientOption.isWifiScan = true
        aMapLocationClientOption.isMockEnable = false
        aMapLocationClientOption.interval = 2000
        aMapLocationClient!!.setLocationOption(aMapLocationClientOption)
        aMapLocationClient!!.startLocation()
    }

    /**
     * Keeps the latest fix for createData, which reads its coordinates and address parts. An empty
     * country is treated as a failed lookup and shown as a hint to check the location settings.
     */
    override fun onLocationChanged(p0: AMapLocation?) {
        aMapLocation = p0
        if (aMapLocation!!.country != "") {
            location_text.text = ("当前位置：" + aMapLocation!!.country + aMapLocation!!.province + aMapLocation!!.city + aMapLocation!!.district + aMapLocation!!.road)
        } else {
            location_text.text = ("当前位置：无法定位，请检查手机定位设置")
        }
    }

    /**
     * The location client exists only if permission was granted, hence the null check before
     * stopping it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        if (null != aMapLocationClient) {
            aMapLocationClient!!.onDestroy()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows a date-time picker limited to the last 365 days: 31536000000 ms is 365 × 24 × 3600 ×
     * 1000. Although hours and minutes can be picked, only yyyy-MM-dd is kept. The chosen date
     * also rebuilds the title as user name + date + enterprise name + a fixed suffix, replacing
     * any title typed by hand.
     */
    fun ChooseDatw() {
        val mDialogAll = TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                        val text = SimpleDateFormat("yyyy-MM-dd").format(Date(millseconds))
                        UpdateDate.text = text
                        RecordTitle.setText(loginResult.appendData.userName + text + EnterpriseName + "巡查报告")
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("巡查时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 31536000000L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setType(Type.ALL)
                .setWheelItemTextSize(12)
                .setThemeColor(resources.getColor(R.color.colorPrimary))
                .build()

        mDialogAll.show(supportFragmentManager, "all")
    }

    /**
     * Treats both the left text and the left button as a back press.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            if (action == CommonTitleBar.ACTION_LEFT_TEXT) {
                onBackPressed()
            } else if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }
    }

    /**
     * Requests fine location with a tip dialog. If it is denied, only a toast is shown, no
     * location ever arrives, and doPostData refuses to send.
     */
    private fun requestLocation(savedInstanceState: Bundle?) {
        var tip = PermissionsUtil.TipInfo("注意:", "巡查任务需要你打开GPS", "取消", "打开GPS")
        PermissionsUtil.requestPermission(this, object : PermissionListener {
            override fun permissionDenied(permission: Array<out String>) {
                CommonFunctions.Toast(this@SubmitRPTActivity, "您拒绝了我们访问GPS的权限")
            }

            override fun permissionGranted(permission: Array<out String>) {
                initMapView(savedInstanceState)
                startGetLocation()
            }

        }, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), true, tip)
    }

    /**
     * Builds the form sent by doPostData from the screen state, the cached login and batch, and
     * the latest location fix. The caller must have checked that aMapLocation is non-null, since
     * it is asserted below.
     */
    private fun createData(): MutableMap<String, String> {
        val data = mutableMapOf<String, String>()
        data["Creater"] = loginResult.appendData.id.toString()
        data["TeamEnterpriseID"] = mID
        data["ActivityID"] = batchID.toString()
        data["SubsidyConfigID"] = mPianquID.toString()
        // Empty when the student dialog was never opened, which doPostData treats as missing.
        data["StudentIDs"] = adapter2?.selectNum ?: ""


        data["RecordTitle"] = RecordTitle.text.toString()
        data["RecordDate"] = UpdateDate.text.toString()
        data["Field1"] = Field1.text.toString()
        data["Field2"] = Field2.text.toString()
        data["Field3"] = Field3.text.toString()
        data["Field4"] = Field4.text.toString()
        data["Field5"] = Field5.text.toString()
        val timeStamp = System.currentTimeMillis()
        data["TimeStamp"] = timeStamp.toString()
        // The token is characters 8 through 23 of the MD5 string of mID, the fixed text and the
        // same timestamp sent in TimeStamp, so both values must come from this one timeStamp.
        val md5 = MD5Unit.MD5(mID + "GJInspection" + timeStamp)
        val token = md5.substring(8, 24)
        data["Token"] = token
        data["RecordLat"] = aMapLocation!!.latitude.toString()
        data["RecordLon"] = aMapLocation!!.longitude.toString()
        data["RecordPlace"] = aMapLocation!!.country + aMapLocation!!.province + aMapLocation!!.city + aMapLocation!!.district + aMapLocation!!.road
        data["RecordIMEI"] = UniqueIdUnit(this).getUniqueId()!!

        AgreementUrl = ""
        // Joins the non-empty URLs with "|". For example, slots ["a","","b",""] build "a|b|", and
        // the trailing "|" is cut below to give "a|b". With no uploads, the result is "".
        for (s in dataUrl) {
            if (s.isNotEmpty()) {
                AgreementUrl += s + "|"
            }
        }
        LogUtils.v("AgreementUrl", AgreementUrl)
        data["RecordPic"] = if (AgreementUrl.isEmpty()) "" else AgreementUrl.substring(0, AgreementUrl.length - 1)
        return data
    }

    fun Submit() {
        doPostData()
    }

    fun Save() {
        doPostData()
    }

    /**
     * Builds a new dialog on each call and overwrites the field, so a callback dismisses whichever
     * dialog is newest when it runs. Tapping outside does not close it.
     */
    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * Refuses to send until a location fix exists and the title, date, students and subsidy item
     * are filled in; Field1 to Field5 and the photos are optional. The server's message is toasted
     * whatever the outcome, and the screen closes only when resultType is 0.
     */
    private fun doPostData() {
        if (aMapLocation == null) {
            CommonFunctions.Toast(this@SubmitRPTActivity, "无法获取当前位置，请稍后再试")
            return
        }
        val data = createData()
        if (data["RecordTitle"] == "" || data["RecordDate"] == "" || data["StudentIDs"] == "" || data["SubsidyConfigID"] == "-1") {
            CommonFunctions.Toast(this@SubmitRPTActivity, "请认真填写相关信息")
            return
        }
        onLoadingData()
        NetworkHelper.getObjectNetworkServer().SubmitInspection(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SubmitInspectionResult> {
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        CommonFunctions.Toast(this@SubmitRPTActivity, "发起网络请求失败")
                    }

                    override fun onNext(t: SubmitInspectionResult?) {
                        CommonFunctions.Toast(this@SubmitRPTActivity, t!!.message)
                        if (t.resultType == 0) {
                            finish()
                        }
                    }

                })
    }

    /**
     * Handles the camera result by reading the thumbnail bitmap from the "data" extra and
     * rebuilding the grid with it. It then saves it as JPEG to checkwork.jpg in the external
     * cache, or the internal cache if that is unavailable, and uploads it. The same file name is
     * reused for every capture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && data.extras != null) {
            val bundle = data.extras
            val imageBitmap = bundle!!.get("data") as Bitmap
            tick_images.add(imageBitmap)
            isdata.clear()
            images.clear()
            for (image in tick_images) {
                images.add(image)
                isdata.add(true)
            }
            for (i in 1..(4 - tick_images.size)) {
                images.add(BitmapFactory.decodeResource(resources, R.drawable.iv_sign_pic))
                isdata.add(false)
            }
            adapter!!.notifyDataSetChanged()
            val path = (if (Utils.getApp().externalCacheDir != null) Utils.getApp().externalCacheDir!!.absolutePath else cacheDir.absolutePath) + File.separator + "checkwork.jpg"
            if (ImageUtils.save(imageBitmap, path, Bitmap.CompressFormat.JPEG)) {
                uploadCheckFile(path)
            } else {
                CommonFunctions.Toast(this@SubmitRPTActivity, "文件保存失败！！")
                // If saving fails, the just-added photo is last in tick_images, so deleting that
                // index removes it again.
                onDet(tick_images.size - 1)
            }

        }
    }

    /**
     * Uploads the saved file as multipart form data with the user id, a type, a timestamp and a
     * token. The token is characters 8 through 23 of the MD5 of user id + timestamp + a fixed
     * string. The response URL is stored in dataUrl for the photo being uploaded.
     */
    private fun uploadCheckFile(url: String) {
        val file = File(url)
        // Holding the bitmap itself lets the callbacks find its current index even if other photos
        // were deleted meanwhile.
        val uploadedImage = tick_images.last()
        //图片
        val photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        //用RequestBody做为参数传入
        val photoPart = MultipartBody.Part.createFormData("file", file.name, photoRequestBody)

        val UserID = RequestBody.create(MediaType.parse("multipart/form-data"), loginResult.appendData.id.toString())
        val Type = RequestBody.create(MediaType.parse("multipart/form-data"), "CheckWork")
        val timeStamp = System.currentTimeMillis()
        Log.e("timeStamp", timeStamp.toString())
        val TimeStamp = RequestBody.create(MediaType.parse("multipart/form-data"), timeStamp.toString())


        val md5 = MD5Unit.MD5(loginResult.appendData.id.toString() + timeStamp.toString() + "UpFileCheckWork")

        val token = md5.substring(8, 24)
        val Token = RequestBody.create(MediaType.parse("multipart/form-data"), token)

        // Uses its own dialog rather than loadingDialog, so it cannot be replaced by another
        // request's dialog.
        val dia = AlertDialog.Builder(this)
                .setView(LoadingView(this, "图片上传中，请稍后...").Build())
                .show()

        NetworkHelper.getObjectNetworkServer().UploadCheckWork(UserID, photoPart, Type, TimeStamp, Token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyPrincipalTaskFileResult> {
                    override fun onError(e: Throwable?) {
                        e!!.printStackTrace()
                        dia.dismiss()
                        CommonFunctions.Toast(this@SubmitRPTActivity, "图片上传失败")
                        val index = tick_images.indexOf(uploadedImage)
                        if (index >= 0) {
                            // A failed upload removes its photo, but only if it is still in the
                            // list.
                            onDet(index)
                        }
                    }

                    override fun onNext(t: MyPrincipalTaskFileResult?) {
                        val index = tick_images.indexOf(uploadedImage)
                        // If the photo was deleted before the response arrived, indexOf gives -1
                        // and the URL is discarded.
                        if (index >= 0) {
                            dataUrl[index] = t!!.appendData
                        }
                    }

                    override fun onCompleted() {
                        dia.dismiss()
                    }
                })

    }
}

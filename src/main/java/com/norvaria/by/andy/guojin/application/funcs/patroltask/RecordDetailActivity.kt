/*
 * Shows one patrol record passed in the intent. Creation first opens a loading dialog, then starts
 * two independent requests. One request fetches the record configuration and reveals only the
 * optional rows that have a value. The other fetches the record detail and copies each field of
 * the first result bean into the TextView whose id matches the field name, found by reflection.
 * The detail response also supplies the coordinates that start the map, and mapCreated gates the
 * map lifecycle calls. The options menu opens the editor or sends a signed delete request.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.maps.AMap
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.DeteleRPTResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.InternshipInspectionTeamRecordListResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.RecordConfigResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.RecordDetailResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_record_detail.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.lang.reflect.Field

class RecordDetailActivity : BaseAppCompatActivity() {

    /**
     * 私有变量
     */
    private var loadingDialog : AlertDialog ?= null // 加载动画对话框
    /**
     * Only the detail request is kept, so onDestroy can cancel it; the config and delete
     * subscriptions are not stored.
     */
    private var detailSubscription : Subscription ?= null // 详情请求订阅
    /**
     * Set to true only inside initMapView after mapView.onCreate. Until the detail response
     * arrives, or if it fails, the lifecycle overrides leave the map untouched.
     */
    private var mapCreated = false // 地图是否已初始化

    /**
     * 传入变量
     */
    private val item : InternshipInspectionTeamRecordListResult.AppendDataBean.RowsBean by lazy { // 当前页面使用的数据
        // The cast fails if the extra is absent, so the launching screen must put a RowsBean under
        // "item".
        intent.getSerializableExtra("item") as InternshipInspectionTeamRecordListResult.AppendDataBean.RowsBean
    }
    private val loginResult : LoginResult by lazy {
        // Read from the Reservoir cache under "USER_INFO" on first access, which happens only when
        // a delete is sent.
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>(){}.type)
    }
    private val InspectionTeamID : String by lazy {
        // Must hold an integer value, because initView parses it with toInt before sending the
        // config request.
        intent.extras["InspectionTeamID"].toString()
    }
    private val EnterpriseID : String by lazy {
        intent.extras["EnterpriseID"].toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置状态栏 - 显示回退按钮
        StatusBarUnit(this).showGoBackBtn()

        setContentView(R.layout.activity_record_detail)

        // 初始化界面
        initView()

        // 加载数据
        onLoadingData()
        // The dialog is created before the detail request starts, so the request callbacks always
        // find it. savedInstanceState is carried along because the map is created only once the
        // response arrives.
        loadData(savedInstanceState)

        // 设置 TitleBar
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

    }

    /**
     * 控制未展示数据
     */
    private fun initView() {

        // For each declared field of the config data, say one named foo, the row foo_view is shown
        // and foo_text gets the value. Rows without a value keep their layout's default
        // visibility.
        NetworkHelper.getObjectNetworkServer().GetRecordConfig(InspectionTeamID.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RecordConfigResult> {
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@RecordDetailActivity, "发起网络求情失败")
                    }

                    override fun onNext(t: RecordConfigResult?) {
                        if (t!!.resultType == 0 ) {
                            val appendData = t.appendData
                            var fields : Array<out Field> = appendData.javaClass.declaredFields ?: return

                            fields.forEach {
                                val id = resources.getIdentifier(it.name + "_view", "id", applicationContext.packageName)
                                // getIdentifier returns 0 for an unknown name, findViewById then
                                // returns null, and fields without a matching row are skipped.
                                val view = findViewById<RelativeLayout>(id) ?: return@forEach

                                it.isAccessible = true
                                // Both null and the empty string count as "no value"; any other
                                // value is shown through toString.
                                if (it.get(appendData) != null && it.get(appendData) != "") {
                                    view.visibility = View.VISIBLE
                                    findViewById<TextView>(resources.getIdentifier(it.name + "_text", "id",
                                            applicationContext.packageName)).text = it.get(appendData).toString()
                                }

                            }

                        } else {
                            CommonFunctions.Toast(this@RecordDetailActivity, t.message)
                        }
                    }

                    override fun onCompleted() {
                    }

                })

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // 设置按键
        if (item.checkState != 1) { // 审核状态不为 1 时显示菜单
            menuInflater.inflate(R.menu.enterprise_apply_menu, menu)
        }
        return true
    }


    override fun onOptionsItemSelected(menuItem: MenuItem?): Boolean {
        when (menuItem!!.itemId) {
            android.R.id.home -> finish()
            R.id.edit_enterprise_apply -> {
                startActivity<EditRPTActivity>(
                        "item" to item,
                        "InspectionTeamID" to InspectionTeamID,
                        "EnterpriseID" to EnterpriseID
                )
            }
            R.id.delet_enterprise_apply -> {
                val currentTime = System.currentTimeMillis()
                // Hashes the record id, the literal "GJInspection" and the current millis, then
                // keeps the 16 characters from index 8 to 23. The same millis value is sent with
                // the hash.
                val md5Code = MD5Unit.MD5(item.id.toString() + "GJInspection" + currentTime)
                        .substring(8, 24)

                NetworkHelper.getObjectNetworkServer().DeleteRPT(item.id, loginResult.appendData.id,
                        currentTime, md5Code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<DeteleRPTResult> {
                            override fun onError(e: Throwable?) {
                                CommonFunctions.Toast(this@RecordDetailActivity, "发起网络请求失败")
                            }

                            override fun onNext(t: DeteleRPTResult?) {
                                if (t!!.resultType == 0) {
                                    CommonFunctions.Toast(this@RecordDetailActivity, t.message)
                                    // The screen closes only when resultType is 0; otherwise the
                                    // server message is shown and the record stays open.
                                    finish()
                                } else {
                                    CommonFunctions.Toast(this@RecordDetailActivity, t.message)
                                }
                            }

                            override fun onCompleted() {
                            }

                        })

            }
        }
        // The home item has already called finish before the super call runs.
        return super.onOptionsItemSelected(menuItem)
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Title bar actions 1 and 2 both act as back; every other action is ignored.
            when(action) {
                2 -> {
                    onBackPressed()
                }
                1 -> {
                    onBackPressed()
                }
            }
        }

    }

    /**
     * 显示 Loading 加载动画
     */
    private fun onLoadingData() {
        // Touching outside does not close the dialog. It is dismissed by the detail request's
        // onError or onCompleted, or in onDestroy.
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()

        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * 请求服务器数据
     * @param savedInstanceState 用于地图初始化
     */
    private fun loadData(savedInstanceState: Bundle?) {
        detailSubscription = NetworkHelper.getObjectNetworkServer().RecordDetail(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RecordDetailResult> {
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@RecordDetailActivity, "发起网络请求失败")
                        // RxJava does not call onCompleted after onError, so the dialog has to be
                        // dismissed here as well.
                        loadingDialog?.dismiss()
                    }

                    override fun onNext(t: RecordDetailResult?) {
                        // With a non-zero resultType nothing is filled in and the map is never
                        // created. The dialog still closes in onCompleted.
                        if (t!!.resultType == 0) {
                            // 初始化地图位置信息
                            initMapView(savedInstanceState, t!!.appendData.get(0).getRecordLat().toFloat(), t.getAppendData().get(0).getRecordLon().toFloat())

                            val bean = t.appendData[0]

                            val field = bean.javaClass.declaredFields
                            field.forEach {
                                // Unlike initView, the view id is the bare field name with no
                                // suffix.
                                val id = resources.getIdentifier(it.name, "id", applicationContext.packageName)
                                val textView = findViewById<TextView>(id) ?: return@forEach
                                it.isAccessible = true

                                textView.text = if (it.get(bean) != null) {
                                    // A value containing "/Date(" has its timestamp extracted by
                                    // findTimeStamp and is shown as a formatted date.
                                    if (it.get(bean).toString().indexOf("/Date(") != -1) {// 日期格式
                                        CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(it.get(bean).toString()))
                                    } else if (it.name == "UserName") { // 用户名字段
                                        // A UserName longer than two characters shows only the
                                        // characters at index 1 and 2, so "abcd" becomes "bc".
                                        // Shorter names are shown whole.
                                        if (it.get(bean).toString().length > 2) {
                                            it.get(bean).toString().substring(1, 3)
                                        } else {
                                            it.get(bean).toString()
                                        }
                                    } else { // 其余字段
                                        it.get(bean).toString()
                                    }
                                } else {
                                    ""
                                }
                            }
                        }

                    }

                    override fun onCompleted() {
                        // This runs after onNext on both branches, so the dialog closes whether or
                        // not resultType was 0.
                        loadingDialog!!.dismiss()
                    }

                })

    }

    /**
     * 设置地图 View 初始化
     */
    private fun initMapView(savedInstanceState: Bundle?, lox : Float, loy : Float) {
        // 先初始化当前地图
        mapView.onCreate(savedInstanceState)
        mapCreated = true
        val aMap = mapView.map
        aMap.setOnMapLoadedListener(object : AMap.OnMapLoadedListener {
            // The camera move and the marker wait until the map has loaded. Both use LatLng(lox,
            // loy), latitude first, at zoom level 16.
            override fun onMapLoaded() {
                //设置缩放级别
                aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory
                        .newLatLngZoom(com.amap.api.maps.model.LatLng(lox.toDouble(), loy.toDouble()), 16f))
                // 添加位置标记
                aMap.addMarker(com.amap.api.maps.model.MarkerOptions()
                        .position(com.amap.api.maps.model.LatLng(lox.toDouble(), loy.toDouble())))
            }
        })
        val uiSetting = mapView.map.uiSettings
        // Each apply block runs on the Boolean false before it is assigned. All three settings
        // therefore end up disabled, which leaves the map fixed with no zoom buttons, zooming or
        // panning.
        uiSetting.isZoomControlsEnabled = false // 设置控制是否显示默认的地图放大缩小按钮
                .apply { uiSetting.isZoomGesturesEnabled = false } // 手势放大缩小
                .apply { uiSetting.isScrollGesturesEnabled = false } // 滚动手势
    }

    override fun onResume() {
        super.onResume()
        // The map is resumed only after initMapView has created it.
        if (mapCreated) mapView.onResume()
    }

    override fun onPause() {
        // The map is paused before the activity's own onPause runs, the reverse of the order in
        // onResume.
        if (mapCreated) mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Cancelling the pending detail request keeps its callbacks from touching views that are
        // being destroyed. Dismissing the dialog stops its window from outliving the activity.
        detailSubscription?.unsubscribe()
        loadingDialog?.dismiss()
        if (mapCreated) mapView.onDestroy()
        super.onDestroy()
    }


}

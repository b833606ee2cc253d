/*
 * Shows the details of one SOS request, identified by the "id" intent extra. loadData starts two
 * Rx network calls at once: one returns the track points, which are drawn as a textured polyline
 * on an AMap map view, and the other fills text views with the description, time and place. Both
 * calls share a modal loading dialog and a counter; the dialog closes only after both calls report
 * completion. If either call fails, the dialog is dismissed and the user can retry that call or
 * leave the screen. The activity forwards its lifecycle callbacks to the map view, and the audit
 * button is shown only while the request is unhandled.
 */
package com.norvaria.by.andy.guojin.application.funcs.soslist

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.blankj.utilcode.util.LogUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity
import com.norvaria.by.andy.guojin.application.funcs.soslist.model.SosDetailBean
import com.norvaria.by.andy.guojin.application.funcs.soslist.model.SosDiTuBean
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.util.Random

import kotlinx.android.synthetic.main.activity_sosdetail.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SOSDetailActivity : AppCompatActivity() {

    /**
     * onLoadingData runs first so the counter is back at zero and the dialog is showing before
     * either request can complete.
     */
    private fun loadData(){
        onLoadingData()
        loadDataDiTu()
        loadDataDetail()
    }

    /**
     * Read on first use. The extra must be an Int; a missing extras bundle fails at the !! and a
     * value of another type fails at the cast.
     */
    private val ID: Int by lazy { intent.extras!!.get("id") as Int }
    private var mAMap: AMap? = null
    private var polyline: Polyline? = null
    private var diTuSubscription: Subscription? = null
    private var detailSubscription: Subscription? = null
    private var mUiSettings: UiSettings? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sosdetail)
        // The map view gets each activity lifecycle callback, starting here with the saved state,
        // before the map is set up.
        this.mapView.onCreate(savedInstanceState)
        this.titlebar.setBackgroundResource(R.drawable.shape_gradient)
        this.titlebar.setListener(OnTitleBarListener())
        initMapView()

        // The detail response decides whether this button is visible. It passes type 6 and this
        // request's ID to the audit screen.
        agree_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // 审核按钮
                startActivity<BaseAuditingActivity>("type" to 6, "id" to ID)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // Loading here rather than in onCreate means the data is fetched again when the user
        // returns from the audit screen.
        loadData()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Pending requests are cancelled before the map is destroyed, so their callbacks cannot
        // touch views after teardown.
        diTuSubscription?.unsubscribe()
        detailSubscription?.unsubscribe()
        mapView.onDestroy()
        super.onDestroy()
    }

    private fun initMapView(){
        mapView.onResume()
        // The map and its settings are fetched only once. The camera starts at zoom 15 until a
        // track is drawn.
        if (mAMap == null) {
            mAMap = mapView.map
            mUiSettings = mAMap!!.uiSettings
            mUiSettings!!.isMyLocationButtonEnabled   = true

            mAMap!!.isMyLocationEnabled   = false
            mAMap!!.moveCamera(CameraUpdateFactory.zoomTo(15f))
        }
    }

    internal fun loadDataDiTu() {
        // Any earlier subscription is cancelled, so a retry or a later resume never leaves two
        // responses drawing on the map.
        diTuSubscription?.unsubscribe()
        diTuSubscription = NetworkHelper.getObjectNetworkServer().GetSosMap(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SosDiTuBean> {
                    // A failure skips onCompleted, so the counter is not advanced. Retry calls
                    // this method again but does not show the loading dialog again, and Cancel
                    // finishes the activity.
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        AlertDialog.Builder(this@SOSDetailActivity)
                                .setTitle("提示")
                                .setMessage("地图信息获取失败！！，请重试")
                                .setPositiveButton("重试",  DialogInterface.OnClickListener({ _, _ -> loadDataDiTu() } ))
                                .setNegativeButton("取消",  DialogInterface.OnClickListener({ _, _ -> finish() }   ))
                                .setCancelable(false).create().show()
                    }

                    override fun onNext(t: SosDiTuBean?) {
                        // A resultType of 0 is treated as success. Any other value draws nothing,
                        // but onCompleted still advances the counter.
                        if (t!!.resultType == 0) {
                            var list: ArrayList<LatLng> = ArrayList<LatLng>()
                            for (bean in t.appendData) {
                                // LatLng takes latitude first, so each bean's y is used as
                                // latitude and x as longitude.
                                list.add(LatLng(bean.y .toDouble(),bean.x .toDouble()))
                            }
                            LogUtils.e(list)
                            // A line needs at least two points. A single point or an empty list
                            // draws nothing and leaves any earlier line in place.
                            if (list.size > 1) {
                                this@SOSDetailActivity.addPolylineInPlayGround(list)
                            }
                        }
                    }

                    override fun onCompleted() {
                        closeDialog()
                    }
                })
    }

    /**
     * Counts how many of the two requests have completed since the loading dialog was shown.
     */
    private var index = 0

    fun closeDialog(){
        index++;
        // For example, the detail call completes and index becomes 1, then the map call completes
        // and index becomes 2; the dialog is dismissed and the count is reset to 0.
        if(index == 2){
            loadingDialog?.dismiss();
            index = 0;
        }
    }

    internal fun loadDataDetail(){
        detailSubscription?.unsubscribe()
        detailSubscription = NetworkHelper.getObjectNetworkServer().GetSOSByID(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SosDetailBean> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        AlertDialog.Builder(this@SOSDetailActivity)
                                .setTitle("提示")
                                .setMessage("Sos求助详情获取失败！！，请重试")
                                .setPositiveButton("重试", DialogInterface.OnClickListener { _, _ -> loadDataDetail() })
                                .setNegativeButton("取消", DialogInterface.OnClickListener { _, _ -> finish() })
                                .setCancelable(false).create().show()
                    }

                    override fun onNext(t: SosDetailBean?) {
                        if (t!!.resultType == 0) {
                            // Only the first element of appendData is used, so an empty list
                            // throws here.
                            tv_detail.text = Html.fromHtml(t.appendData[0].warnContent)
                            tv_time.text = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(t.appendData[0].warnDate))
                            tv_location.text = t.appendData[0].warnPlace
                            // Unhandled requests show the audit button; handled ones hide it.
                            if ( !t.appendData[0].isIsHandle ){
                                agree_btn.visibility = View.VISIBLE;
                            }else{
                                agree_btn.visibility = View.GONE
                            }
                        }
                    }

                    override fun onCompleted() {
                        closeDialog()
                    }
                })
    }

    /**
     * Called only with two or more points. The line is drawn with a single texture, gradient on
     * and a width of 15.
     */
    internal fun addPolylineInPlayGround(list: ArrayList<LatLng>?) {
        val colorList = ArrayList<Int>()
        val bitmapDescriptors = ArrayList<BitmapDescriptor>()
        val specificColor = intArrayOf(Color.argb(255, 0, 255, 0)
                , Color.argb(255, 255, 255, 0)
                , Color.argb(255, 255, 0, 0))
        val texture = java.util.ArrayList<BitmapDescriptor>()
        texture.add(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.custtexture))
        val textureIndex = java.util.ArrayList<Int>()
        textureIndex.add(0)
        textureIndex.add(1)
        textureIndex.add(2)
        val random = Random()
        for (i in 0 until list!!.size) {// 随机添加颜色 或者 纹理
            colorList.add(specificColor[random.nextInt(3)])
            bitmapDescriptors.add(texture[0])
        }
        // The earlier line is removed so reloading on each resume does not stack duplicate lines.
        polyline?.remove()
        polyline = mAMap!!.addPolyline(PolylineOptions()
                .setCustomTexture(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.custtexture))
                .addAll(list).useGradient(true).width(15f))
        // The camera bounds include only the first and last points, with 100 pixels of padding.
        val builder = LatLngBounds.Builder()
        builder.include(list.get(0))
        builder.include(list.get(list.size - 1))
        mAMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),100))
    }

    private fun onLoadingData() {
        // Any dialog still open from an earlier load is dismissed before a new one replaces the
        // reference.
        loadingDialog?.dismiss()
        index = 0
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }
    private var loadingDialog: AlertDialog? = null

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Action values 1 and 2 both act as back.
            if (action == 2 || action == 1) {
                onBackPressed()
            }
        }
    }
}

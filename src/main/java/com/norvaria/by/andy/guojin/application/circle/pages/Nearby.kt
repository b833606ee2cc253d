/*
 * Shows the user's position on an AMap map and as an address line. On first view creation it asks
 * for fine location. Only after the grant does it set up the map's location display and start an
 * AMapLocationClient that reports every 2000 ms to onLocationChanged, which writes the address
 * text. The fragment's resume, pause and destroy calls are forwarded to the map view, and the
 * location client is destroyed with the fragment if it was created.
 */
package com.norvaria.by.andy.guojin.application.circle.pages

import android.Manifest
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.MyLocationStyle
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil

class Nearby : Fragment(),AMapLocationListener {
    private var Layout:View? = null
    private var mapView: MapView? = null
    private var aMapLocationClient:AMapLocationClient? = null
    private var aMapLocation:AMapLocation? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (Layout == null) {
            Layout = inflater.inflate(R.layout.fragment_circle_nearby, null)
            onCreatingView(savedInstanceState)
        }
        return Layout!!
    }

    private fun onCreatingView(savedInstanceState: Bundle?) {
        // The map view is looked up here, but mapView.onCreate waits until permission is granted.
        mapView = Layout!!.findViewById(R.id.map)
        requestLocation(savedInstanceState)
    }

    private fun requestLocation(savedInstanceState: Bundle?) {
        // Title, message and button texts for the dialog PermissionsUtil shows around the request.
        val tipInfo = PermissionsUtil.TipInfo("注意:","查看附近的人需要你打开GPS","取消","打开GPS")
        PermissionsUtil.requestPermission(context!!,object: PermissionListener{
            override fun permissionDenied(permission: Array<out String>) {
                CommonFunctions.Toast(context, "您拒绝了我们访问GPS的权限")
            }

            // Map setup and location updates start only after the grant, and in this order, so the
            // map exists before the client reports.
            override fun permissionGranted(permission: Array<out String>) {
                initMapView(savedInstanceState)
                startGetLocation()
            }

        },
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),true,tipInfo
        )
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        // MapView needs onCreate with the saved state before its map is configured.
        mapView!!.onCreate(savedInstanceState)
        // The marker refreshes every 2000 ms, and the accuracy circle's fill and stroke use the
        // same translucent color.
        val myLocationStyle = MyLocationStyle().interval(2000).radiusFillColor(0x20006A9A).strokeColor(0x20006A9A)
        myLocationStyle.myLocationType(2)
        myLocationStyle.showMyLocation(true)
        mapView!!.map.setMyLocationStyle(myLocationStyle)
        mapView!!.map.isMyLocationEnabled = true
        mapView!!.map.setMyLocationType(2)
        // Zoom is fixed at level 16, and the settings below turn off the zoom buttons, zoom
        // gestures and scroll gestures, so the user cannot move or rezoom the map.
        mapView!!.map.moveCamera(CameraUpdateFactory.zoomTo(16f));
        val uiSettings = mapView!!.map.uiSettings
        uiSettings.isZoomControlsEnabled = false;
        uiSettings.isZoomGesturesEnabled = false;
        uiSettings.isScrollGesturesEnabled = false;

    }

    private fun startGetLocation() {
        // The client is built on the application context, so it is not tied to the fragment's
        // activity.
        val applicationContext = context!!.applicationContext
        aMapLocationClient = AMapLocationClient(applicationContext)
        aMapLocationClient!!.setLocationListener(this)
        val clientOption = AMapLocationClientOption()
        clientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        clientOption.isNeedAddress = true
        // With isOnceLocation false and a 2000 ms interval, the client keeps reporting about every
        // two seconds until destroyed. It requests addresses and refuses mock locations.
        clientOption.isOnceLocation = false
        clientOption.isWifiScan = true
        clientOption.setMockEnable(false)
        clientOption.interval = 2000
        aMapLocationClient!!.setLocationOption(clientOption)
        aMapLocationClient!!.startLocation()

    }

    override fun onLocationChanged(location: AMapLocation?) {
        aMapLocation = location
        val text_location = Layout!!.findViewById<TextView>(R.id.text_location)
        // The location is forced non-null. An empty country shows the fallback text; otherwise
        // country, province, city, district and road are joined with no separators.
        if (aMapLocation!!.country != ""){
            text_location.text = "当前位置：" + aMapLocation!!.country + aMapLocation!!.province + aMapLocation!!.city + aMapLocation!!.district + aMapLocation!!.road
        }else{
            text_location.text = "当前位置：无法定位，请检查手机定位设置"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map is destroyed first, and the client only if a permission grant led to its
        // creation.
        mapView!!.onDestroy()
        if (aMapLocationClient != null)
            aMapLocationClient!!.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
    }
}

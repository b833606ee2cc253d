/*
 * Shows one inspection record for editing and sends the changes back to the server, or deletes the
 * record. onCreate starts two separate requests. initView fetches a field configuration keyed by
 * the team ID and reveals the matching rows. loadData fetches the record by its ID, fills
 * TextViews by reflection, centres the map on the record's coordinates and keeps the response in
 * recordDetailResult. createData later combines that stored response with the EditTexts to build
 * the modify request, so submitting only carries record data once loadData has delivered, which is
 * also when the submit button is made visible.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.DeteleRPTResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.InternshipInspectionTeamRecordListResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.ModifytInspectionResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.RecordConfigResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.RecordDetailResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.units.UniqueIdUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_edit_rpt.*

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EditRPTActivity : BaseAppCompatActivity() {
    /**
     * Replaced each time onLoadingData runs, and the request callbacks dismiss whichever dialog is
     * current at that moment.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Null until the detail request delivers, and while it is null createData sends an empty
     * string for every record field.
     */
    private var recordDetailResult: RecordDetailResult? = null
    /**
     * Read lazily from the Reservoir cache under "USER_INFO", and its appendData.ID is sent as the
     * acting user in delete.
     */
    private val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>(){}.type)
    }
    /**
     * The record passed in the launching intent, whose ID keys both the detail request and the
     * delete request; the cast throws if the extra is missing or of another type.
     */
    private val item: InternshipInspectionTeamRecordListResult.AppendDataBean.RowsBean by lazy {
        intent.getSerializableExtra("item") as InternshipInspectionTeamRecordListResult.AppendDataBean.RowsBean
    }
    /**
     * Converted with toInt in initView, so a non-numeric extra makes that call throw
     * NumberFormatException.
     */
    private val InspectionTeamID: String by lazy {
        intent.getExtras().get("InspectionTeamID").toString()
    }

    private val EnterpriseID: String by lazy {
        intent.getExtras().get("EnterpriseID").toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this@EditRPTActivity).showGoBackBtn()
        // The content view must be set before initView, loadData and the title-bar setup, because
        // they reach views by id and through the synthetic accessors; both requests are only
        // started here and their results arrive later on the main thread.
        setContentView(R.layout.activity_edit_rpt)
        initView()
        onLoadingData()
        loadData(savedInstanceState)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.rightCustomView.findViewById<ImageView>(R.id.iv_img).visibility = View.GONE
        // Only the second right-hand icon stays active, and it asks for confirmation before delete
        // runs.
        titlebar.rightCustomView.findViewById<ImageView>(R.id.iv_img2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AlertDialog.Builder(this@EditRPTActivity).setMessage("您要取消当前报告吗？").setNegativeButton("取消", null).setPositiveButton("确定", object :DialogInterface.OnClickListener{
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        this@EditRPTActivity.delete()
                    }
                }).create().show()
            }
        })
        submit_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                this@EditRPTActivity.submitBtn()
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KeyboardConflictCompat.assistWindow(window)
    }

    override fun onResume() {
        super.onResume()
        // The MapView needs the activity's lifecycle calls forwarded, while its onCreate is called
        // later from initMapView once detail data has arrived.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    fun delete(){
        // The same millisecond reading is sent as the time and hashed into the token, so both must
        // come from this one call; for ID 42 and time T the hashed text is "42GJInspectionT", and
        // characters 8 to 23 of the MD5 string are kept.
        val timeStemp = System.currentTimeMillis()
        val token = MD5Unit.MD5(item.ID.toString() + "GJInspection" + timeStemp).substring(8, 24)
        NetworkHelper.getObjectNetworkServer()
                .DeleteRPT(item.ID, loginResult.appendData.ID, timeStemp, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DeteleRPTResult> {
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@EditRPTActivity, "发起网络请求失败")
                    }
                    override fun onNext(t: DeteleRPTResult) {
                        // A resultType of 0 shows the server message and closes the screen, while
                        // any other value only shows the message and leaves the screen open.
                        if (t.resultType == 0){
                            CommonFunctions.Toast(this@EditRPTActivity, t.message)
                            this@EditRPTActivity.finish()
                        }else{
                            CommonFunctions.Toast(this@EditRPTActivity, t.message)
                        }
                    }
                    override fun onCompleted() {
                    }
                })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the screen, but the call still falls through to the superclass's
            // handling.
            android.R.id.home -> {
                this@EditRPTActivity.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this@EditRPTActivity).setView(LoadingView(this@EditRPTActivity, "数据加载中，请稍后...").Build()).create()
        // The dialog can't be dismissed by tapping outside it, so only the request callbacks close
        // it.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private fun initView() {
        NetworkHelper.getObjectNetworkServer().GetRecordConfig(InspectionTeamID.toInt())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<RecordConfigResult> {
            override fun onError(e: Throwable?) {
                CommonFunctions.Toast(this@EditRPTActivity, "发起网络求情失败")
            }
            override fun onNext(t: RecordConfigResult) {
                // For any resultType other than 0, only the message is shown and every configured
                // row keeps its layout state.
                if (t.resultType == 0){
                    with(t.appendData){
                        // Each declared field of the configuration object is matched by name to a
                        // layout, so a field named Field1 looks for Field1_view and writes its
                        // label into Field1_text; fields with no such view are skipped.
                        this.javaClass.declaredFields?.forEach { field ->
                            val viewLayout:RelativeLayout? = findViewById<RelativeLayout>(resources.getIdentifier(field.name + "_view", "id", applicationContext.packageName))
                            viewLayout?.let {
                                field.isAccessible = true
                                // A row is only shown when its configured value is neither null
                                // nor an empty string, and the value's toString becomes the label.
                                if (field.get(this) != null && field.get(this) != ""){
                                    it.visibility = View.VISIBLE
                                    val textV:TextView = this@EditRPTActivity.findViewById<TextView>(resources.getIdentifier(field.name + "_text", "id", applicationContext.packageName))
                                    textV.text = field.get(this).toString()
                                }
                            }
                        }
                    }
                }else{
                    CommonFunctions.Toast(this@EditRPTActivity, t.message)
                }
            }

            override fun onCompleted() {
            }
        })
    }
    private fun loadData(savedInstanceState: Bundle?) {
        NetworkHelper.getObjectNetworkServer().RecordDetail(item.ID)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<RecordDetailResult> {
            override fun onError(e: Throwable?) {
                CommonFunctions.Toast(this@EditRPTActivity, "发起网络请求失败")
                // An error ends the stream without onCompleted, so the dialog must also be
                // dismissed here.
                loadingDialog!!.dismiss()
            }

            override fun onNext(t: RecordDetailResult) {
                // Stored before resultType is checked.
                recordDetailResult = t
                //更新数据
                if (t.resultType == 0){
                    // Only element 0 of appendData is used, and its coordinates pass through Float
                    // before being widened back to Double for the map.
                    initMapView(
                            savedInstanceState, t.appendData[0].recordLat.toFloat(),
                            t.appendData[0].recordLon.toFloat()
                    )
                    with(t.appendData[0]){
                        // Each field of the record is written into the view whose id equals the
                        // field's name exactly; fields without a matching view are left out, and a
                        // null value sets the view's text to "".
                        this.javaClass.declaredFields?.forEach { field ->
                            val item:TextView? = findViewById<TextView>(resources.getIdentifier(field.name, "id", applicationContext.packageName))
                            item?.let {
                                field.isAccessible = true
                                val fieldText:String = if (field.get(this) != null) {
                                    when {
                                        // Values containing "/Date(" are treated as timestamps, so
                                        // the number is pulled out with findTimeStamp and
                                        // formatted with TimeStamp2Date.
                                        field.get(this).toString().indexOf("/Date(") != -1 -> CommonFunctions.TimeStamp2Date(
                                                CommonFunctions.findTimeStamp(
                                                        field.get(
                                                                this
                                                        ).toString()
                                                )
                                        )
                                        field.name == "UserName" -> {
                                            // A UserName longer than two characters shows only
                                            // characters 1 and 2, so "abcd" shows "bc"; names of
                                            // up to two characters are shown whole.
                                            if (field.get(this).toString().length > 2){
                                                field.get(this).toString().substring(1,3)
                                            }else{
                                                field.get(this).toString()
                                            }
                                        }
                                        else -> field.get(this).toString()
                                    }
                                }else {
                                    ""
                                }
                                it.text = fieldText
                            }
                        }
                    }
                    // The submit button is revealed only after a detail load with resultType 0, so
                    // createData normally runs with recordDetailResult set.
                    val submit_btn:Button = this@EditRPTActivity.findViewById<Button>(R.id.submit_btn)
                    submit_btn.visibility = View.VISIBLE
                }
            }

            override fun onCompleted() {
                // Runs after onNext for both a zero and a non-zero resultType, so the dialog
                // closes either way.
                loadingDialog!!.dismiss()
            }
        })
    }

    private fun initMapView(
            savedInstanceState: Bundle?,
            checkInLat: Float,
            checkInLon: Float
    ) {
        val mAMap: AMap
        // The activity's saved state is handed to the map here, so the map is created only once
        // detail data has arrived.
        mapView.onCreate(savedInstanceState)
        mAMap = mapView.map
        // Moving the camera and adding the single marker wait for the map-loaded callback, and the
        // view is fixed at zoom level 16 on the record's position.
        mAMap.setOnMapLoadedListener {
            mAMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                    checkInLat.toDouble(),
                                    checkInLon.toDouble()
                            ), 16f
                    )
            )
            mAMap!!.addMarker(
                    MarkerOptions().position(
                            LatLng(
                                    checkInLat.toDouble(),
                                    checkInLon.toDouble()
                            )
                    )
            )

        }
        // Zoom buttons, pinch zoom and panning are switched off, so the map only shows where the
        // record was made.
        mAMap!!.uiSettings.isZoomControlsEnabled = false
        mAMap!!.uiSettings.isZoomGesturesEnabled = false
        mAMap!!.uiSettings.isScrollGesturesEnabled = false

    }

    private fun createData():Map<String,String>{
        val paramsMap = mutableMapOf<String,String>()
        // Every value in this map is an empty string while recordDetailResult is null.
        paramsMap["ID"] = if (recordDetailResult == null) { "" }else{ recordDetailResult!!.appendData[0].ID.toString() }
        // Title and Field1 to Field5 prefer non-empty EditText input, then the loaded record's
        // value, then an empty string.
        paramsMap["RecordTitle"] = if (recordDetailResult != null) { if (this@EditRPTActivity.findViewById<EditText>(R.id.RecordTitle).text.toString() != "") {this@EditRPTActivity.findViewById<EditText>(R.id.RecordTitle).text.toString() } else { if (recordDetailResult!!.appendData[0].recordTitle != null) { recordDetailResult!!.appendData[0].recordTitle.toString() } else { "" } } }else{ "" }
        // The on-screen RecordDate text is only tested for emptiness. If it is empty, the current
        // time is cut to its first 10 digits, so a 13-digit millisecond value becomes whole
        // seconds. Otherwise the loaded record's date is used. Either value then goes through
        // TimeStamp2Date.
        paramsMap["RecordDate"] = if (recordDetailResult == null) { "" }else{ CommonFunctions.TimeStamp2Date(if (this@EditRPTActivity.findViewById<TextView>(R.id.RecordDate).text == "") { System.currentTimeMillis().toString().substring(0, 10) } else { CommonFunctions.findTimeStamp(recordDetailResult!!.appendData[0].recordDate)}) }
        paramsMap["Field1"] = if (recordDetailResult != null) { if (this@EditRPTActivity.findViewById<EditText>(R.id.Field1).text.toString() != "") {this@EditRPTActivity.findViewById<EditText>(R.id.Field1).text.toString() } else { if (recordDetailResult!!.appendData[0].field1 != null) { recordDetailResult!!.appendData[0].field1.toString() } else { "" } } }else{ "" }
        paramsMap["Field2"] = if (recordDetailResult != null) { if (this@EditRPTActivity.findViewById<EditText>(R.id.Field2).text.toString() != "") {this@EditRPTActivity.findViewById<EditText>(R.id.Field2).text.toString() } else { if (recordDetailResult!!.appendData[0].field2 != null) { recordDetailResult!!.appendData[0].field2.toString() } else { "" } } }else{ "" }
        paramsMap["Field3"] = if (recordDetailResult != null) { if (this@EditRPTActivity.findViewById<EditText>(R.id.Field3).text.toString() != "") {this@EditRPTActivity.findViewById<EditText>(R.id.Field3).text.toString() } else { if (recordDetailResult!!.appendData[0].field3 != null) { recordDetailResult!!.appendData[0].field3.toString() } else { "" } } }else{ "" }
        paramsMap["Field4"] = if (recordDetailResult != null) { if (this@EditRPTActivity.findViewById<EditText>(R.id.Field4).text.toString() != "") {this@EditRPTActivity.findViewById<EditText>(R.id.Field4).text.toString() } else { if (recordDetailResult!!.appendData[0].field4 != null) { recordDetailResult!!.appendData[0].field4.toString() } else { "" } } }else{ "" }
        paramsMap["Field5"] = if (recordDetailResult != null) { if (this@EditRPTActivity.findViewById<EditText>(R.id.Field5).text.toString() != "") {this@EditRPTActivity.findViewById<EditText>(R.id.Field5).text.toString() } else { if (recordDetailResult!!.appendData[0].field5 != null) { recordDetailResult!!.appendData[0].field5.toString() } else { "" } } }else{ "" }
        val timeStemp = System.currentTimeMillis()
        paramsMap["TimeStamp"] = timeStemp.toString()
        // Signed the same way as delete, over the record ID, "GJInspection" and the same time sent
        // in TimeStamp.
        paramsMap["Token"] = MD5Unit.MD5((if (recordDetailResult == null) { "" }else{ recordDetailResult!!.appendData[0].ID.toString() }) + "GJInspection" + timeStemp).substring(8,24)
        // Latitude, longitude, place and picture are passed back unchanged from the loaded record,
        // since this screen has no inputs for them.
        paramsMap["RecordLat"] = if (recordDetailResult != null) { if (recordDetailResult!!.appendData[0].recordLat != null) { recordDetailResult!!.appendData[0].recordLat.toString() } else { "" } }else{ "" }
        paramsMap["RecordLon"] = if (recordDetailResult != null) { if (recordDetailResult!!.appendData[0].recordLon != null) { recordDetailResult!!.appendData[0].recordLon.toString() } else { "" } }else{ "" }
        paramsMap["RecordPlace"] = if (recordDetailResult != null) { if (recordDetailResult!!.appendData[0].recordPlace != null) { recordDetailResult!!.appendData[0].recordPlace.toString() } else { "" } }else{ "" }
        paramsMap["RecordIMEI"] = UniqueIdUnit(this@EditRPTActivity).uniqueId
        paramsMap["RecordPic"] = if (recordDetailResult != null) { if (recordDetailResult!!.appendData[0].recordPic != null) { recordDetailResult!!.appendData[0].recordPic.toString() } else { "" } }else{ "" }
        return paramsMap
    }

    fun submitBtn(){
        val params:Map<String,String> = this.createData()
        // RecordTitle and RecordDate must both be non-empty, and because createData returns "" for
        // them while no detail is loaded, nothing is sent before then.
        if(params["RecordTitle"] != "" && params["RecordDate"] != ""){
            // A new dialog is shown for each submit, and it is closed on error or on completion.
            onLoadingData()
            NetworkHelper.getObjectNetworkServer()
            .ModifytInspection(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ModifytInspectionResult> {
                override fun onError(e: Throwable?) {
                    CommonFunctions.Toast(this@EditRPTActivity,"发起网络请求失败")
                    loadingDialog!!.dismiss()
                }

                override fun onNext(t: ModifytInspectionResult) {
                    // The server message is always shown, and only resultType 0 closes the screen.
                    CommonFunctions.Toast(this@EditRPTActivity,t.message)
                    if (t.resultType == 0){
                        this@EditRPTActivity.finish()
                    }
                }

                override fun onCompleted() {
                    loadingDialog!!.dismiss()
                }
            })
        }else{
            CommonFunctions.Toast(this@EditRPTActivity,"请认真填写相关信息")
        }
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Actions 1 and 2 both go back, and any other action is ignored.
            if (action == 2 || action == 1) {
                onBackPressed()
            }
        }
    }
}

/*
 * Shows one inspection record in detail and lets the user approve, reject or revoke it. On
 * creation the activity fires two independent requests: one fetches a display config keyed by
 * InspectionTeamID, and its non-empty fields decide which rows become visible; the other fetches
 * the record keyed by RecordID, copies its fields into same-named TextViews by reflection and pins
 * its coordinates on a map. The loading dialog in loadingDialog is shared: onLoadingData replaces
 * and shows it, and the record request and the review submission dismiss it when they finish. The
 * MapView is created only after the record arrives, so the lifecycle overrides forward to it only
 * once it exists.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkreport

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.RecordConfigResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.RecordDetailResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.FlowLayout
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_record_detail.*
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Field-to-view binding depends on layout ids matching property names of the response beans, so
 * renaming a bean property or a layout id silently hides that row rather than failing.
 */
class RecordDetail2Activity : BaseAppCompatActivity() {

    /**
     * Holds only the most recent dialog built by onLoadingData. Each call overwrites it, and
     * callbacks dismiss whichever dialog is current at that moment.
     */
    internal var loadingDialog: AlertDialog? = null

    /**
     * Stays null until initMapView runs, which happens only after a successful record response
     * with at least one item.
     */
    private var detailMapView: MapView? = null

    /**
     * Defaults to 0 when the extra is missing, which falls into the 0,3 branch in onCreate and
     * shows the approval buttons.
     */
    private val CheckState:Int by lazy { intent.getIntExtra("CheckState", 0) }
    /**
     * Read from the intent on first access. It is used both to fetch the record and, as a string,
     * in the review submission.
     */
    internal val RecordID: Int by lazy { intent.getIntExtra("RecordID", 0) }
    private val InspectionTeamID: Int by lazy { intent.getIntExtra("InspectionTeamID", 0) }
    /**
     * Cast from the cached "USER_INFO" entry on first access. submitShenhe reads appendData.ID
     * from it with !!, so a missing cache entry or ID throws at submit time.
     */
    internal val loginResult: LoginResult by lazy { Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {

    }.type) as LoginResult }
    private val batchID:Int by lazy { Reservoir.get("BATCH_ID", object : TypeToken<Int>() {

    }.type) as Int }

    /**
     * The calls run in order: the config request, then the loading dialog, then the record
     * request. Only the record request dismisses the dialog, so the config request can finish
     * before or after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_record_detail)
        initView()
        onLoadingData()
        // The saved state is passed through so the MapView can later receive it in its own
        // onCreate.
        loadData(savedInstanceState)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

        // 0、3：显示审批按钮；1、2：显示撤销按钮
        when(CheckState)
        {
            0,3 ->
            {
                ll_daishen.visibility = View.VISIBLE
            }
            1,2 ->
            {
                btn_cexiao.visibility = View.VISIBLE
            }
        }

        // The three buttons share one dialog flow and differ only in the type code they send: 1
        // for agree, 2 for disagree, 3 for revoke.
        btn_tongyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submitShenhe(1)
            }

        })

        btn_notongyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submitShenhe(2)
            }

        })

        btn_cexiao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submitShenhe(3)
            }

        })
    }


    /**
     * Builds a comment dialog with tappable quick phrases. On submit it signs the request, sends
     * BatchCheck with the given type and closes the activity when the server reports resultType 0.
     */
    @SuppressLint("SetTextI18n")
    fun submitShenhe(type:Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.view_agree_msg_tag, null)
        val ss = arrayOf<String>(
            "已收阅，再接再厉！",
            "请多向身边的前辈请教，快速成长！",
            "实习在外，请注意人身安全。如有异常，请及时联系我。",
            "请电话联系我详谈。",
            "看到你所取得的进步，我由衷地为你感到高兴。请继续努力！",
            "希望你能积极工作，团结同事，学以致用。 ",
            "希望您能在工作中努力提升理论水平及操作能力，早日成才。",
            "实习期间，不怕苦，不怕累，将所学到的知识技能运用到实际工作当中。",
            "看到你的进步，我深感欣慰！盼继续努力工作，发挥优势，再创佳绩！"
        );
        // Each phrase becomes a TextView in a FlowLayout so the tags wrap across lines inside
        // rl_container.
        val layout = FlowLayout(this)
        for (s in ss) {
            val textView = TextView(this)
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The left margin is 0 dp, while the top, right and bottom margins are 2 dp each,
            // converted to pixels for the device density.
            params.setMargins(
                CommonFunctions.dip2px(this, 0f),
                CommonFunctions.dip2px(this, 2f), CommonFunctions.dip2px(this, 2f), CommonFunctions.dip2px(this, 2f)
            )
            textView.layoutParams = params
            val dip2px: Int = CommonFunctions.dip2px(this, 5f)
            textView.setPadding(dip2px, dip2px, dip2px, dip2px)
            textView.text = s
            textView.textSize = 10f
            textView.setTextColor(0xff989898.toInt())
            textView.setBackground(this.resources.getDrawable(R.drawable.shape_tv_blue))
            textView.setLineSpacing(1.1f, 1.1f)
            // Tapping a tag appends its text to whatever is already typed, so several phrases can
            // be combined. Nothing is replaced.
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (view.findViewById(R.id.leave_reason_text) as EditText).append((v as TextView).text)
                }
            })
            layout.addView(textView)
        }
        view.findViewById<RelativeLayout>(R.id.rl_container).addView(layout)

        AlertDialog.Builder(this)
            .setView(view)
            .setNegativeButton("取消", null)
            .setPositiveButton("提交", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {

                    // This replaces loadingDialog with a new dialog. The BatchCheck callbacks
                    // below dismiss this one.
                    onLoadingData()

                    val msg =
                        (view.findViewById(R.id.leave_reason_text) as EditText).text.toString()

                    // The same timestamp is both hashed and sent, so the two values must come from
                    // this single read.
                    val timeStamp = System.currentTimeMillis()
                    val SignatureID = loginResult.appendData!!.ID!!
                    val signature = MD5Unit.MD5(SignatureID.toString() + "YOUR_SIGN_SALT" + timeStamp)
                    // Only characters 8 through 23 of the MD5 result are sent. The hash input is
                    // the user ID, then the fixed string, then the timestamp, concatenated as
                    // text.
                    val mi = signature.substring(8, 24)

                    // Arguments are the user ID, the type code, the record id as text, the typed
                    // message, the timestamp and the truncated signature.
                    NetworkHelper.objectNetworkServer
                        .BatchCheck(
                            loginResult.appendData!!.ID!!,
                            type,
                            RecordID.toString(),
                            msg,
                            timeStamp,
                            mi
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : rx.Observer<PostResultBean> {
                            override fun onError(e: Throwable?) {
                                CommonFunctions.Toast(
                                    this@RecordDetail2Activity,
                                    "审核失败，请重试"
                                )

                                loadingDialog?.dismiss()

                            }

                            // The server message is shown whatever the outcome. Only resultType 0
                            // ends the activity, and any other value leaves the dialog closed and
                            // the user on this screen.
                            override fun onNext(bean: PostResultBean) {
                                CommonFunctions.Toast(this@RecordDetail2Activity, bean.message)
                                if(bean.resultType == 0)
                                    finish()
                            }

                            override fun onCompleted() {
                                loadingDialog?.dismiss()
                            }

                        })

                }
            })
            .create()
            .show()

    }

    /**
     * Requests the team's record config and reveals one row for each config field that has a
     * value.
     */
    private fun initView() {
        NetworkHelper.objectNetworkServer
            .GetRecordConfig(InspectionTeamID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Observer<RecordConfigResult> {
                override fun onCompleted() {

                }
                override fun onError(e: Throwable?) {
                    CommonFunctions.Toast(this@RecordDetail2Activity, "发起网络求情失败")
                }
                override fun onNext(t: RecordConfigResult) {
                    if (t.resultType == 0) {
                        val appendData = t.appendData
                        // Every declared field of the config bean is checked by name. For example,
                        // a field named foo needs a RelativeLayout with id foo_view and a TextView
                        // with id foo_text.
                        val fields = appendData!!::class.java.declaredFields
                        if (fields != null) {
                            for (field in fields!!) {
                                val viewID =
                                    resources.getIdentifier(
                                        field.name + "_view",
                                        "id",
                                        applicationContext.packageName
                                    )
                                // When getIdentifier finds no such id it returns 0, and the null
                                // check below skips fields that have no matching row.
                                val view = findViewById<RelativeLayout>(viewID)
                                if (view != null) {
                                    field.isAccessible = true
                                    // Rows stay hidden when the value is null or an empty string.
                                    // Any other value, including 0 or false, makes the row
                                    // visible.
                                    if (field.get(appendData) == null || field.get(appendData) == "") {

                                    } else {
                                        view.visibility = View.VISIBLE
                                        val tvID = resources.getIdentifier(
                                            field.name + "_text",
                                            "id",
                                            applicationContext.packageName
                                        )
                                        // This lookup is not null-checked, so a layout that has
                                        // foo_view but no foo_text throws here.
                                        var tv_value = findViewById<TextView>(tvID)
                                        tv_value!!.text = field.get(appendData!!).toString()
                                    }
                                }
                            }
                        }
                    } else
                        CommonFunctions.Toast(this@RecordDetail2Activity, t.message)
                }
            })
    }

    /**
     * Builds a new loading dialog that cannot be dismissed by touching outside it, and shows it
     * immediately.
     */
    internal fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
            .setView(LoadingView(this, "数据加载中，请稍后...").Build())
            .create()

        loadingDialog!!.setCanceledOnTouchOutside(false)

        loadingDialog!!.show()
    }

    /**
     * Fetches the record and binds only its first item. An empty list or a non-zero resultType
     * leaves the views untouched but still dismisses the loading dialog in onCompleted.
     */
    private fun loadData(savedInstanceState: Bundle?) {
        NetworkHelper.objectNetworkServer
            .RecordDetail(RecordID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RecordDetailResult> {
                override fun onCompleted() {
                    loadingDialog!!.dismiss()
                }

                override fun onError(e: Throwable?) {
                    CommonFunctions.Toast(this@RecordDetail2Activity, "发起网络请求失败")
                    loadingDialog?.dismiss()
                }

                override fun onNext(t: RecordDetailResult) {
                    // The map is set up only inside this branch, so detailMapView remains null
                    // whenever the response has no items.
                    if (t.resultType == 0 && (t.appendData?.size ?: 0) > 0) {
                        initMapView(
                            savedInstanceState, t.appendData!!.get(0).recordLat.toFloat(), t.appendData!!.get(
                                0
                            ).recordLon.toFloat()
                        )

                        val bean = t.appendData!!.get(0)
                        // Each field is bound to the TextView whose id equals the field name
                        // exactly, with no suffix, unlike the config binding above.
                        val fields = bean::class.java.declaredFields
                        if (fields != null) {
                            for (field in fields!!) {
                                val ID =
                                    resources.getIdentifier(field.name, "id", applicationContext.packageName)
                                val view = findViewById<TextView>(ID)
                                if (view != null) {
                                    field.isAccessible = true
                                    var value = ""
                                    if (field.get(bean) != null) {
                                        // Values whose text contains "/Date(" are treated as
                                        // serialized timestamps. The number is extracted by
                                        // findTimeStamp and formatted by TimeStamp2Date.
                                        value = if (field.get(bean).toString().indexOf("/Date(") != -1) {
                                            CommonFunctions.TimeStamp2Date(
                                                CommonFunctions.findTimeStamp(
                                                    field.get(bean).toString()
                                                )
                                            )
                                        } else {
                                            // UserName gets special treatment. Values longer than
                                            // two characters show only the characters at indexes 1
                                            // and 2, so "ABCD" displays as "BC", while shorter
                                            // values display unchanged.
                                            if (field.name.equals("UserName")) {
                                                if (field.get(bean).toString().length > 2) {
                                                    field.get(bean).toString().substring(1, 3)
                                                } else {
                                                    field.get(bean).toString()
                                                }

                                            } else {
                                                field.get(bean).toString()
                                            }
                                        }
                                    }
                                    // A null field still overwrites the view, with an empty
                                    // string.
                                    view.text = value
                                }
                            }
                        }

                    }
                }
            })
    }

    /**
     * Creates the MapView with the saved state and stores it for lifecycle forwarding. It then
     * centers and marks the check-in point and locks all map interaction.
     */
    private fun initMapView(savedInstanceState: Bundle?, checkInLat: Float, checkInLon: Float) {
        val mMapView = findViewById<MapView>(R.id.mapView)
        mMapView.onCreate(savedInstanceState)
        detailMapView = mMapView

        // The camera move and the marker wait for onMapLoaded, so they apply only once the map has
        // finished loading. Zoom level 16 is fixed.
        var aMap = findViewById<MapView>(R.id.mapView).map
        aMap.setOnMapLoadedListener(object : AMap.OnMapLoadedListener {
            override fun onMapLoaded() {
                aMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            checkInLat.toDouble(),
                            checkInLon.toDouble()
                        ), 16f
                    )
                )
                aMap.addMarker(
                    MarkerOptions().position(
                        LatLng(
                            checkInLat.toDouble(),
                            checkInLon.toDouble()
                        )
                    )
                )
            }

        })

        // With zoom buttons, zoom gestures and scroll gestures all off, the map stays fixed on the
        // record's location.
        var map = findViewById<MapView>(R.id.mapView)
        var mapSetting = map.map
        var mapSettingUi = mapSetting.uiSettings
        //隐藏缩放按钮
        mapSettingUi.isZoomControlsEnabled = false
        //禁止缩放
        mapSettingUi.isZoomGesturesEnabled = false
        //禁止移动
        mapSettingUi.isScrollGesturesEnabled = false
    }

    /**
     * The ?. call skips forwarding while the map has not been created yet.
     */
    override fun onResume() {
        super.onResume()
        detailMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        detailMapView?.onPause()
    }

    /**
     * The map is destroyed before super.onDestroy, the reverse of the order used in onResume and
     * onPause.
     */
    override fun onDestroy() {
        detailMapView?.onDestroy()
        super.onDestroy()
    }

    /**
     * Title bar actions 1 and 2 both go back. Every other action code is ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                2, 1 -> {
                    this@RecordDetail2Activity.onBackPressed()
                }
            }
        }
    }
}

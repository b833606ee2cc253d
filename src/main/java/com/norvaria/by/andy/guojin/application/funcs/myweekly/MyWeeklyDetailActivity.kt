/*
 * Shows one weekly journal entry passed in through the launching intent and lets the user edit or
 * delete it. On every resume it shows a loading dialog and fetches the weekly configuration for
 * the cached batch id. It then reads the config object's fields by reflection to reveal
 * "<field>_view" rows and fill "<field>_text" labels, and after that fetches the entry's detail
 * and fills views whose ids equal field names. Deletion can start from a title-bar icon or from
 * the options menu; it signs the request with a timestamped MD5 digest, notifies
 * ItemDeteleListenerManager on success and closes the screen. Every request goes into one
 * CompositeSubscription, cancelled in onDestroy, and every request's callbacks dismiss the shared
 * loadingDialog field.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.myweekly.interfaces.ItemDeteleListenerManager
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.DeleteWeeklyResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetMyWeeklyListResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetWeeklyConfigResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.WeeklyDetailResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_my_weekly_detail.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MyWeeklyDetailActivity : BaseAppCompatActivity() {

    /**
     * region 数据相关
     */
    internal val item : GetMyWeeklyListResult.AppendDataBean by lazy {
        // The intent extras must hold a GetMyWeeklyListResult.AppendDataBean under "item", or this
        // cast throws. Because the property is lazy, the cast runs on first use rather than when
        // the activity is constructed.
        intent.extras["item"] as GetMyWeeklyListResult.AppendDataBean
    }
    /**
     * Runs as a property initializer, so "BATCH_ID" must already be stored in Reservoir before
     * this activity is created. The value is cast to Number and then converted with toInt(), so
     * any numeric type the cache returns is accepted.
     */
    private val batch_id = (Reservoir.get("BATCH_ID",object : TypeToken<Int>(){}.type) as Number).toInt()
    /**
     * Holds the dialog most recently created by onLoadingData. Every request callback dismisses it
     * with !!, so onLoadingData must run before any request is started.
     */
    internal var loadingDialog: AlertDialog? = null
    /**
     * Every network subscription is added here so that onDestroy can cancel all pending requests
     * at once.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Inflated once and handed to setContentView. The synthetic titlebar and the findViewById
     * lookups below resolve against this tree.
     */
    private val rootView : View by lazy { View.inflate(this, R.layout.activity_my_weekly_detail, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(rootView)
        // titlebar comes from the synthetic layout import and can only be resolved after
        // setContentView.
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // The title bar's right custom view holds two icons: iv_img opens the editor with the same
        // entry under "item", and iv_img2 starts deletion.
        titlebar.rightCustomView.findViewById<ImageView>(R.id.iv_img).setOnClickListener {
            startActivity<EditMyWeeklyActivity>("item" to item)
        }
        titlebar.rightCustomView.findViewById<ImageView>(R.id.iv_img2).setOnClickListener {
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要删除这条周记记录吗？")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定"){dialog, _ ->
                        onLoadingData()
                        // The signature hashes the entry ID, the constant "GJWeekly" and this
                        // timestamp joined together; for ID 42 and timestamp 1000 the hashed text
                        // is "42GJWeekly1000". The same timestamp is sent with the request.
                        val timestamp = System.currentTimeMillis()
                        val md5_str = MD5Unit.MD5(item.ID.toString()+"GJWeekly"+timestamp)
                        // substring(8,24) keeps the 16 characters from index 8 up to index 23 of
                        // the digest, and only that slice is sent.
                        var normal_md5_str = md5_str.substring(8,24)
                        subscriptions.add(NetworkHelper.objectNetworkServer.DeleteWeekly(item.ID,timestamp,normal_md5_str)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<DeleteWeeklyResult>{
                                    override fun onCompleted() {
                                        loadingDialog!!.dismiss()
                                    }

                                    override fun onError(e: Throwable?) {
                                        loadingDialog!!.dismiss()
                                        CommonFunctions.Toast(this@MyWeeklyDetailActivity,"删除周记失败，请重试")
                                    }

                                    // A null result is thrown here; RxJava 1's subscribe wraps
                                    // this observer so that the exception reaches onError and
                                    // shows the failure toast. A resultType of 0 means success:
                                    // the listener manager is told the ID so the list can drop the
                                    // entry, the server message is shown and the screen closes.
                                    // Any other value only shows the message.
                                    override fun onNext(result: DeleteWeeklyResult?) {
                                        if (result == null){
                                            throw  NullPointerException()
                                        }else{
                                            if (result!!.resultType == 0){
                                                ItemDeteleListenerManager.getInstance().deleteItem(item.ID)
                                                CommonFunctions.Toast(this@MyWeeklyDetailActivity,result.message)
                                                finish()
                                            }else{
                                                CommonFunctions.Toast(this@MyWeeklyDetailActivity,result.message)
                                            }
                                        }
                                    }
                                }))
                    }.create().show()
        }
    }

    /**
     * Runs on every resume, including the return from EditMyWeeklyActivity, so edited values are
     * reloaded. The dialog is created first because the request callbacks dismiss it.
     */
    override fun onResume() {
        super.onResume()
        onLoadingData()
        loadWeeklyConfig()
    }

    override fun onDestroy() {
        // Unsubscribing before super stops pending callbacks from touching the views or the dialog
        // of a destroyed activity.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    /**
     * Builds a new loading dialog each time and overwrites the field, so later dismiss calls act
     * on the newest one. Touching outside the dialog does not close it.
     */
    internal fun onLoadingData(){
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this,"数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * region 网络操作
     */
    private fun loadWeeklyConfig(){
        // The config request comes first. loadData is only started from its onNext when resultType
        // is 0, because the config decides which rows are shown before the detail values fill
        // them.
        subscriptions.add(NetworkHelper.objectNetworkServer.GetWeeklyConfig(batch_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetWeeklyConfigResult>{
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        CommonFunctions.Toast(this@MyWeeklyDetailActivity,"获取周记配置失败，请重试")
                    }

                    override fun onNext(t: GetWeeklyConfigResult?) {
                        if (t == null){
                            throw NullPointerException()
                        }else{
                            if (t.resultType == 0){
                                var result = t.appendData
                                // Iterates over the fields declared by the config object's class.
                                // For a field named "title", the views looked up are "title_view"
                                // and "title_text". When no matching id exists, getIdentifier
                                // returns 0, findViewById then yields null and the field is
                                // skipped.
                                var fields = result.javaClass.declaredFields
                                if (fields != null){
                                    fields.forEach {
                                        //判断布局显示
                                        var _layout = findViewById<RelativeLayout>(resources.getIdentifier(it.name + "_view", "id", applicationContext.packageName))
                                        if (_layout != null){
                                            it.isAccessible = true
                                            // Rows are only ever made visible here, never hidden,
                                            // so a row whose config value is null keeps the
                                            // visibility set in the layout.
                                            if (it.get(result) != null){
                                                _layout.visibility = View.VISIBLE
                                            }
                                        }
                                        //设置文本
                                        var _tv = findViewById<TextView>(resources.getIdentifier(it.name + "_text", "id", applicationContext.packageName))
                                        if (_tv != null){
                                            it.isAccessible = true
                                            if (it.get(result) != null){
                                                // The label receives the config value's toString();
                                                // a null value leaves the layout's text unchanged.
                                                _tv.text = it.get(result).toString()
                                            }
                                        }
                                    }
                                }
                                loadData()
                            }else{
                                CommonFunctions.Toast(this@MyWeeklyDetailActivity,t.message)
                            }
                        }
                    }
                }))
    }

    private fun loadData(){
        subscriptions.add(NetworkHelper.objectNetworkServer.GetWeeklyDetail(item.ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<WeeklyDetailResult>{
                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                    // Without the detail the screen has nothing to show, so the error dialog's
                    // only button closes the activity.
                    override fun onError(e: Throwable?) {
                        loadingDialog!!.dismiss()
                        AlertDialog.Builder(this@MyWeeklyDetailActivity)
                                .setTitle("提示")
                                .setMessage("获取周记详情失败，请重试")
                                .setPositiveButton("确定"){dialog, _ ->
                                    finish()
                                }.create().show()
                    }

                    override fun onNext(t: WeeklyDetailResult?) {
                        when(t){
                            null -> throw NullPointerException()
                            else -> {
                                if (t!!.resultType == 0){
                                    // Only the first element of appendData is used. An empty list
                                    // throws inside onNext, and that exception reaches onError and
                                    // its close dialog.
                                    var result = t.appendData[0] as WeeklyDetailResult.AppendDataBean
                                    var fields = result.javaClass.declaredFields
                                    fields?.forEach {
                                        //设置文本
                                        var _tv = findViewById<TextView>(resources.getIdentifier(it.name, "id", applicationContext.packageName))
                                        if (_tv != null){
                                            it.isAccessible = true
                                            // A null value clears the text to "". A value
                                            // containing "/Date(" has its timestamp extracted by
                                            // findTimeStamp and formatted by TimeStamp2DateTime.
                                            // Any other value is shown with toString().
                                            _tv.text = if (it.get(result) != null){
                                                if (it.get(result).toString().indexOf("/Date(") != -1){
                                                    CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(it.get(result).toString()))
                                                }else{
                                                    it.get(result).toString()
                                                }
                                            }else{
                                                ""
                                            }
                                        }
                                    }
                                    var temp_url = t.appendData[0]
                                    // The bottom bar and its button are shown and wired only when
                                    // the entry has a tempUrl; otherwise the layout's own
                                    // visibility stays in effect.
                                    if (temp_url.tempUrl != null){
                                        findViewById<LinearLayout>(R.id.bottom_navigation_bar).visibility = View.VISIBLE
                                        findViewById<Button>(R.id.fragemnt_contract_signature_view_btn).setOnClickListener {
                                            var url : StringBuilder = StringBuilder()
                                            // Drops the last character of BASE_URL before
                                            // appending tempUrl. For a BASE_URL of "X/" and a
                                            // tempUrl of "/f", the result is "X/f", with no
                                            // doubled slash.
                                            var URL = url.append(MainConfig.BASE_URL.substring(0,MainConfig.BASE_URL.length-1)).append(t.appendData[0].tempUrl).toString()
                                            Log.e("URL",URL)
                                            val tipInfo = PermissionsUtil.TipInfo("注意:","查看文件需要访问你的文件目录，并下载文件","取消","打开设置")
                                            // The file viewer opens with the built URL under
                                            // "mFileUrl" only after phone-state, write-storage and
                                            // read-storage permissions are granted. A denial only
                                            // shows a toast. tipInfo supplies the texts for the
                                            // explanation prompt.
                                            PermissionsUtil.requestPermission(this@MyWeeklyDetailActivity, object : PermissionListener{
                                                override fun permissionDenied(permission: Array<out String>) {
                                                    CommonFunctions.Toast(this@MyWeeklyDetailActivity,"您拒绝了我们访问文件目录的权限")
                                                }

                                                override fun permissionGranted(permission: Array<out String>) {
                                                    startActivity<ViewRptActivity>("mFileUrl" to URL)
                                                }

                                            },arrayOf(Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ,Manifest.permission.READ_EXTERNAL_STORAGE),true,tipInfo)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }))
    }
    //endregion 网络操作

    /**
     * 标题栏按钮事件
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        /**
         * Only the left text and left button actions are handled, and both act like the back key;
         * every other title-bar action is ignored.
         */
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_TEXT, CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
            }
        }
    }

    /**
     * region Menu按钮相关
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu with its delete and edit items is inflated only when checkState is not 1.
        // Returning true keeps the options menu enabled even when nothing was inflated.
        if (item.checkState!=1){
            menuInflater.inflate(R.menu.enterprise_apply_menu, menu)
        }
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item!!.itemId){
            android.R.id.home -> finish()
            // Repeats the title-bar delete flow with the same signature, request and result
            // handling, started from the menu item instead of the icon.
            R.id.delet_enterprise_apply ->
            {
                AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定要删除这条周记记录吗？")
                .setNegativeButton("取消",null)
                .setPositiveButton("确定"){ _, _ ->
                    onLoadingData()
                    val timestamp = System.currentTimeMillis()
                    val md5_str = MD5Unit.MD5(this.item.ID.toString()+"GJWeekly"+timestamp)
                    var normal_md5_str = md5_str.substring(8,24)
                    subscriptions.add(NetworkHelper.objectNetworkServer.DeleteWeekly(this.item.ID,timestamp,normal_md5_str)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<DeleteWeeklyResult>{
                                override fun onCompleted() {
                                    loadingDialog!!.dismiss()
                                }

                                override fun onError(e: Throwable?) {
                                    loadingDialog!!.dismiss()
                                    CommonFunctions.Toast(this@MyWeeklyDetailActivity,"删除周记失败，请重试")
                                }

                                override fun onNext(result: DeleteWeeklyResult?) {
                                    if (result == null){
                                        throw  NullPointerException()
                                    }else{
                                        if (result!!.resultType == 0){
                                            ItemDeteleListenerManager.getInstance().deleteItem(this@MyWeeklyDetailActivity.item.ID)
                                            CommonFunctions.Toast(this@MyWeeklyDetailActivity,result.message)
                                            finish()
                                        }else{
                                            CommonFunctions.Toast(this@MyWeeklyDetailActivity,result.message)
                                        }
                                    }
                                }
                            }))
                }.create().show()
            }
            // Opens the editor with the entry under "item", the same as the title-bar edit icon.
            // The changes appear when onResume reloads the data.
            R.id.edit_enterprise_apply ->{
                startActivity<EditMyWeeklyActivity>("item" to this.item)
            }
        }
        // Every branch, including the handled ones, still passes the selection on to the
        // superclass and returns its result.
        return super.onOptionsItemSelected(item)
    }
//endregion
}

/*
 * Shows the details of one enterprise job application, passed in through the intent as a list
 * item, and lets the user edit or delete it. On each resume it opens a loading dialog and fetches
 * the detail record from the network service. The record's fields are then bound by reflection to
 * TextViews whose resource id names equal the field names. Delete can be started from a title-bar
 * icon or from an options menu item. It asks for confirmation, sends a request signed with a
 * timestamp and an MD5-derived hash, notifies ItemDeteleListenerManager on success and closes the
 * page. The loadingDialog field is shared: onLoadingData replaces it and the network callbacks
 * dismiss it, so onLoadingData must run before each request is subscribed.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.interfaces.ItemDeteleListenerManager
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.DeleteEnterpriseApplyResult
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.GetMyApplyDetailResult
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.GetMyApplyListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_my_apply_enterprise_detail.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Silences the warning raised by the === comparisons on Int values used in this class.
 */
@Suppress("DEPRECATED_IDENTITY_EQUALS")
class MyApplyEnterpriseDetailActivity : BaseAppCompatActivity() {

    /**
     * Inflated with no parent on first access, then handed to setContentView as the whole content.
     */
    private val rootView by lazy {
        View.inflate(this, R.layout.activity_my_apply_enterprise_detail, null)
    }
    // 住宿类型对应key-value
    var tariffType1: Map<Int, String> = mapOf(Pair(0, "不提供"), Pair(1, "提供但自费"), Pair(2, "免费住宿"), Pair(3, "其他"))
    // 伙食类型对应key-value
    var tariffType2: Map<Int, String> = mapOf(Pair(0, "不提供"), Pair(1, "提供但自费"), Pair(2, "免费伙食"), Pair(3, "其他"))
    /**
     * Holds only the most recently created loading dialog, because each onLoadingData call
     * overwrites it; every callback that dismisses it uses this reference.
     */
    internal var loadingDialog: AlertDialog? = null

    // 当前List Item数据
    private val item: GetMyApplyListResult.AppendDataBean by lazy {
        // The "item" extra must hold an AppendDataBean or the cast throws; being lazy, it is first
        // read when loadData or a click handler uses item.id.
        intent.getSerializableExtra("item") as GetMyApplyListResult.AppendDataBean
    }

    /**
     * 设置TiTle Bar监听器类
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        override fun onClicked(v: View?, action: Int, extra: String?) {

            // Actions 1 and 2 both navigate back; every other action is ignored.
            if (action === 2 || action === 1) {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 显示退出按钮
        StatusBarUnit(this).showGoBackBtn()
        // Must run before the synthetic titlebar property is used, because that lookup searches
        // the content view set here.
        setContentView(rootView)

        // 设置渐变背景
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        // CommonTitleBar初始化
        titlebar.setListener(OnTitleBarListener())
        // 设置编辑按钮事件
        titlebar.rightCustomView.findViewById<ImageView>(R.id.iv_img).setOnClickListener { startActivity<EditMyApplyEnterpriseDetailActivity>("item" to item) }
        // 设置删除按钮事件
        titlebar.rightCustomView.findViewById<ImageView>(R.id.iv_img2).setOnClickListener {
            // Cancelling only closes the prompt; the request is sent only from the confirm button.
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要删除这条申请记录吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { _, _ ->
                        /**
                         * 显示加载对话框
                         */
                        onLoadingData()
                        val timeStamp = System.currentTimeMillis()
                        // The hashed text is the id, a fixed salt and the timestamp joined in that
                        // order, so the server can rebuild it from the two values sent. If MD5
                        // returns the usual 32-character hex string, substring(8, 24) keeps the 16
                        // characters from index 8 to 23.
                        val hashResult = MD5Unit.MD5(item.id.toString() + "SIGN_SALT_PLACEHOLDER" + timeStamp.toString()).substring(8, 24)
                        // The request runs on the IO scheduler and the callbacks run on the main
                        // thread, so they may show dialogs and toasts.
                        NetworkHelper.getObjectNetworkServer().DeleteEnterpriseApply(item.id, timeStamp, hashResult)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object: Observer<DeleteEnterpriseApplyResult>{
                                    override fun onError(e: Throwable?) {
                                        loadingDialog!!.dismiss()
                                        // This dialog's confirm button closes the page, so a
                                        // failed delete returns the user to the previous screen.
                                        AlertDialog.Builder(this@MyApplyEnterpriseDetailActivity)
                                                .setTitle("提示")
                                                .setMessage("获取岗位申请详情失败，请重试")
                                                .setPositiveButton("确定") { _, _ -> finish() }
                                                .create().show()
                                    }

                                    // resultType 0 counts as success: listeners receive the id
                                    // before finish(), so the list can drop the entry. The server
                                    // message is toasted in every case, and the page stays open on
                                    // failure.
                                    override fun onNext(t: DeleteEnterpriseApplyResult?) {
                                        // 发出删除事件
                                        if (t!!.resultType === 0) ItemDeteleListenerManager.getInstance().deleteItem(item.id)
                                        CommonFunctions.Toast(this@MyApplyEnterpriseDetailActivity, t!!.message)
                                        if (t.resultType === 0) finish()
                                    }

                                    // In RxJava 1 a stream ends with either onCompleted or
                                    // onError, so exactly one of them dismisses the dialog.
                                    override fun onCompleted() {
                                        loadingDialog!!.dismiss()
                                    }
                                })
                    }
                    .create().show()
        }
    }

    /**
     * Reloads every time the page becomes visible, so data changed on the edit screen shows on
     * return.
     */
    override fun onResume() {
        super.onResume()

        // 显示加载对话框
        onLoadingData()

        // 加载数据
        loadData()
    }

    /**
     * 创建选项菜单
     *
     * @param menu Menu配置
     * @return 返回值
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // 加载Menu文件
        menuInflater.inflate(R.menu.enterprise_apply_menu, menu)
        // Returning true lets the inflated menu be displayed.
        return true
    }

    /**
     * Menu Item 点击响应事件
     * @param item Menu Item
     * @return Boolean
     */
    override fun onOptionsItemSelected(item1: MenuItem?): Boolean {
        // The parameter is named item1 so the item property stays reachable; the delete branch
        // repeats the same confirm-sign-request flow as the title-bar icon.
        when(item1!!.itemId){
            // 退出本页
            android.R.id.home -> finish()
            // 删除申请
            R.id.delet_enterprise_apply -> {
                AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要删除这条申请记录吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定") { _, _ ->
                            /**
                             * 显示加载对话框
                             */
                            onLoadingData()
                            val timeStamp = System.currentTimeMillis()
                            val hashResult = MD5Unit.MD5(item.id.toString() + "SIGN_SALT_PLACEHOLDER" + timeStamp.toString()).substring(8, 24)
                            NetworkHelper.getObjectNetworkServer().DeleteEnterpriseApply(item.id, timeStamp, hashResult)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object: Observer<DeleteEnterpriseApplyResult> {
                                        override fun onError(e: Throwable?) {
                                            loadingDialog?.dismiss()
                                            AlertDialog.Builder(this@MyApplyEnterpriseDetailActivity)
                                                    .setTitle("提示")
                                                    .setMessage("获取岗位申请详情失败，请重试")
                                                    .setPositiveButton("确定") { _, _ -> finish() }
                                                    .create().show()
                                        }

                                        override fun onNext(t: DeleteEnterpriseApplyResult?) {
                                            // 发出删除事件
                                            if (t!!.resultType === 0) ItemDeteleListenerManager.getInstance().deleteItem(item.id)
                                            CommonFunctions.Toast(this@MyApplyEnterpriseDetailActivity, t!!.message)
                                            if (t.resultType === 0) finish()
                                        }

                                        override fun onCompleted() {
                                            loadingDialog!!.dismiss()
                                        }
                                    })
                        }
                        .create().show()
            }
            // 修改申请
            R.id.edit_enterprise_apply -> {
                // Passes the same list item; the refreshed detail comes from onResume after the
                // edit screen closes.
                startActivity<EditMyApplyEnterpriseDetailActivity>("item" to item)
            }
        }
        // The superclass result is returned whether or not a branch handled the click.
        return super.onOptionsItemSelected(item1)
    }
    
    /**
     * 显示加载对话框
     */
    internal fun onLoadingData() {
        // Builds a fresh dialog each call; the LoadingView's built view is its only content.
        loadingDialog = AlertDialog.Builder(this).setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        // This blocks only outside taps; the back key can still cancel the dialog because it stays
        // cancelable by default.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * 获取住宿类型描述
     */
    private fun getTariffType1(key: Int): String {
        // Scans every entry and returns "" when the key is absent; for example, key 2 gives "免费住宿"
        // and key 5 gives "".
        var result = ""
        for ((k, v) in tariffType1) {
            if (k === key)
                result = v
        }
        return result
    }

    /**
     * 获取伙食类型描述
     */
    private fun getTariffType2(key: Int): String {
        // Same lookup against the food map; key 1 gives "提供但自费".
        var result = ""
        for ((k, v) in tariffType2) {
            if (k === key)
                result = v
        }
        return result
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        /**
         * 获取数据
         */
        NetworkHelper.getObjectNetworkServer().GetMyApplyDetail(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<GetMyApplyDetailResult> {
                    override fun onNext(t: GetMyApplyDetailResult?) {

                        // Any other resultType leaves the views unchanged and shows no message.
                        if (t!!.resultType === 0) {
                            // The response list needs at least one element; only the first is
                            // bound.
                            val data = t!!.appendData
                            // 附加数据
                            val appendData = data[0] as GetMyApplyDetailResult.AppendDataBean
                            // 获取所有声明字段，按字段名匹配同名控件
                            val fields = appendData::class.java.declaredFields
                            // The local item below shadows the property for the rest of this loop.
                            for (field in fields) {
                                // getIdentifier returns 0 when no id has this field's name, and
                                // findViewById(0) gives null, so such fields are skipped.
                                val resId = this@MyApplyEnterpriseDetailActivity.resources.getIdentifier(field.name, "id", this@MyApplyEnterpriseDetailActivity.applicationContext.packageName)
                                val item = findViewById<TextView>(resId)
                                if (item != null) {
                                    // Needed to read the private backing fields of the bean.
                                    field.isAccessible = true
                                    item.text = if (field.get(appendData) != null) {

                                        // Order decides the text. true/false become 是/否, and an
                                        // empty string becomes 无 except for AgreementUrl. Strings
                                        // containing "/Date(" are formatted as dates, the two type
                                        // fields go through the maps, and AgreementUrl becomes 已上传
                                        // or 未上传. For example, an empty AgreementUrl passes the 无
                                        // check and ends as "未上传".
                                        if(field.get(appendData).toString() == "false")
                                             "否"
                                        else if(field.get(appendData).toString() == "true")
                                            "是"
                                        else if(field.get(appendData).toString() == "" && field.name != "AgreementUrl")
                                            "无"
                                        else if(field.get(appendData).toString().indexOf("/Date(") != -1) // 判断是否包含时间字段
                                            // The whole string goes to findTimeStamp, and
                                            // TimeStamp2Date formats the value it extracts.
                                            CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(field.get(appendData).toString()))
                                        else if(field.name == "AccommodationType") // 住宿类型
                                            // toInt throws on non-numeric text; numbers outside
                                            // 0..3 give an empty label. For example, 1 shows
                                            // "提供但自费".
                                            getTariffType1(field.get(appendData).toString().toInt())
                                        else if(field.name == "FoodType") // 饮食类型
                                            getTariffType2(field.get(appendData).toString().toInt())
                                        else if(field.name == "AgreementUrl") // 三方协议链接
                                            if(field.get(appendData).toString() == "") "未上传" else "已上传"
                                        else
                                            field.get(appendData).toString()
                                    } else {
                                        ""
                                    }

                                    // 文字颜色特殊处理
                                    if (field.get(appendData) != null) {
                                        // 显示为青色字体
                                        if(field.get(appendData).toString() == "true")
                                               // The literal exceeds Int range, so Kotlin types it
                                               // as Long; toInt keeps the ARGB bits, giving an
                                               // opaque colour. Values other than true or false
                                               // keep the layout's colour.
                                               item.textColor = 0xFF006A9A.toInt()
                                        // 显示为红色字体
                                        else if(field.get(appendData).toString() == "false")
                                            // Opaque red for false, paired with the 否 text set
                                            // above.
                                            item.textColor = 0xFFFF0000.toInt()
                                    }

                                }
                            }
                        }
                    }

                    override fun onCompleted() {
                        // Closes the dialog opened in onResume once the detail stream finishes
                        // normally.
                        loadingDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        // The page stays open after a failure, and the next onResume retries the
                        // load.
                        Log.e("Error", e!!.toString())
                        loadingDialog!!.dismiss()
                        CommonFunctions.Toast(this@MyApplyEnterpriseDetailActivity, "获取岗位申请详情失败，请重试")
                    }
                })
    }
}

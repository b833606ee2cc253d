/*
 * Shows one project application, fetched by the "id" extra, and lets the viewer delete it, open
 * its document or start an audit. onCreate wires the title bar and buttons and hides the right
 * title-bar view. onResume then calls loadData, which fills the read-only fields, stores the
 * document URL and picks which buttons show from the "type" extra and the record's checkState.
 * Each network call first opens a loading dialog through onLoadingData. Its Rx callbacks close
 * that dialog on the main thread, and they also close the activity on failure or after a
 * successful delete.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity
import com.norvaria.by.andy.guojin.application.funcs.myproject.model.ProjectApplyInfoBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.Toast
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_pro_detail.*
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 *  用户选题信息查看界面
 */

class MyProDetailActivity : AppCompatActivity() {

    /**
     * Read lazily from the launching intent; a missing or non-Int extra throws on first access.
     */
    private val ID by lazy { intent.extras["id"] as Int }
    //1:个人查看，其他：教务审核
    private val Type by lazy { intent.extras["type"] as Int }


    //loading窗口
    private var loadingDialog : AlertDialog? = null

    /**
     * Taken from the Reservoir cache under "USER_INFO" on first use, which is the delete
     * confirmation; only its appendData.ID is sent with the delete request.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO",object : TypeToken<LoginResult>(){}.type)
    }

    /**
     * Stays empty until loadData copies fileUrl into it; the document button checks for emptiness
     * before launching the viewer.
     */
    private var URL = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_pro_detail)


        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // The right custom view holds two images: iv_img is hidden and iv_img2 acts as the delete
        // trigger.
        titlebar.rightCustomView.findViewById<ImageView>(R.id.iv_img).visibility = View.GONE
        titlebar.rightCustomView.findViewById<ImageView>(R.id.iv_img2).setOnClickListener {

            android.app.AlertDialog.Builder(this)
                    .setMessage("您要删除当前的选题记录吗？")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定") { _, _ ->

                        this.onLoadingData()

                        // The timestamp is sent alongside a signature over ID, a fixed tag and
                        // that same timestamp. For ID 42 and time 1000 the hashed input is
                        // "42GJProjectApply1000". Only characters 8 to 23 of the MD5Unit result
                        // are sent, so that result must be at least 24 characters long.
                        val time = System.currentTimeMillis()
                        val md5 =  MD5Unit.MD5(ID.toString() + "GJProjectApply" + time)

                        NetworkHelper.getObjectNetworkServer()
                                .DeleteProjectApplyInfo(ID,loginResult.appendData.ID,time,md5.substring(8,24))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<PostResultBean>{
                                    override fun onError(e: Throwable?) {
                                       loadingDialog?.dismiss()
                                       this@MyProDetailActivity Toast "网络错误！！"
                                    }

                                    override fun onNext(bean: PostResultBean?) {
                                        // Any reply message is shown, but the screen closes only
                                        // when resultType is 0; otherwise the user stays on the
                                        // record.
                                        this@MyProDetailActivity Toast bean!!.message
                                        if(bean.resultType == 0){
                                            this@MyProDetailActivity.finish()
                                        }
                                    }

                                    // On success the dialog is closed here, after onNext, rather
                                    // than in onNext itself.
                                    override fun onCompleted() {
                                        loadingDialog?.dismiss()
                                    }

                                })

                    }
                    .create().show()


        }
        // Hidden until loadData has the record and decides whether deletion is offered.
        titlebar.rightCustomView.visibility = View.GONE
        agree_btn2.setOnClickListener {
            // Opens the audit screen with type 1 and this record's id; when that screen returns,
            // onResume reloads the record.
            startActivity<BaseAuditingActivity>(
                    "type" to 1,
                    "id" to ID
            )
        }

        view_word_btn.setOnClickListener {
            if(URL.isNotEmpty()) {

                startActivity<ViewRptActivity>(
                        "mFileUrl" to URL
                )
            }else{

                this@MyProDetailActivity Toast "wrod文档地址有误！"
            }
        }
    }


    /**
     * Reloading on every resume keeps the buttons in step with any state change made on a screen
     * opened from here.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }




    fun loadData(){
        this.onLoadingData()
        NetworkHelper.getObjectNetworkServer()
                .GetProjectApplyInfoByID(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectApplyInfoBean>{
                    override fun onNext(t: ProjectApplyInfoBean?) {
                        if(t!!.resultType == 0){
                            // Only the first row is used; an empty rows list throws here instead
                            // of taking the "no data" branch.
                            val bean = t.appendData.rows[0]
                            tv_title.text = bean.projectName
                            tv_title2.text = bean.projectSubName
                            tv_value1.setText(bean.tips)
                            tv_value2.setText(bean.referenceMaterial)
                            tv_value3.setText(bean.departmentName)

                            // Disabled so the values can be read but not edited.
                            tv_value1.isEnabled = false
                            tv_value2.isEnabled = false
                            tv_value3.isEnabled = false

                            URL = bean.fileUrl ?: ""


                            // A team record reveals cardview2; otherwise tuandui is hidden and
                            // cardview2 keeps whatever visibility the layout gave it.
                            if(bean.team){
                                cardview2.visibility = View.VISIBLE
                            }else{
                                tuandui.visibility = View.GONE
                            }
                            //status==-1 和 status==0 按同一状态处理
                            //根据type 和 checkstate 来设定底部导航条及按键的可视化：
                            //  1- type=1（个人查看）时：
                            //     checkState==1时：有word按键 有删除选题按键
                            //     其他状态时：有删除选题按键
                            //  2- 其他type（教务审核）时：
                            //     checkState==-1 或 0 时：有审核按键，无word按键
                            //     checkState==1 时：有word按键，无审核按键
                            //     其他状态时：隐藏底部导航条
                            if(Type == 1){
                                // In personal view, any state other than 1 reveals only the delete
                                // control; the bottom bar keeps its layout visibility.
                                if (bean.checkState != 1){
                                    titlebar.rightCustomView.visibility = View.VISIBLE
                                }else{
                                    bottom_navigation_bar.visibility = View.VISIBLE
                                    titlebar.rightCustomView.visibility = View.VISIBLE
                                    view_word_btn.visibility = View.VISIBLE

                                }
                            }else{
                                // Example: type 2 with checkState 0 shows the bar with only
                                // agree_btn2, which starts the audit. agree_btn is hidden in both
                                // visible branches.
                                if(bean.checkState == -1 || bean.checkState == 0){
                                    bottom_navigation_bar.visibility = View.VISIBLE
                                    agree_btn2.visibility = View.VISIBLE
                                    view_word_btn.visibility = View.GONE
                                    agree_btn.visibility = View.GONE
                                }else if(bean.checkState == 1){
                                    bottom_navigation_bar.visibility = View.VISIBLE
                                    view_word_btn.visibility = View.VISIBLE
                                    agree_btn.visibility = View.GONE
                                    agree_btn2.visibility = View.GONE
                                }else{
                                    bottom_navigation_bar.visibility = View.GONE
                                }
                            }

                        }else{
                            this@MyProDetailActivity Toast "暂无数据！！"
                            this@MyProDetailActivity.finish()
                        }
                    }

                    // A network failure is treated like missing data: the dialog closes and the
                    // screen exits.
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        this@MyProDetailActivity Toast "暂无数据！！"
                        this@MyProDetailActivity.finish()
                    }

                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }

                })


    }


    //loading窗口
    fun onLoadingData(){
        // Each call replaces the field with a new dialog, so the callbacks dismiss only the most
        // recent one.
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this,"数据加载中，请稍后...").Build())
                .create()
        // Touching outside does not close the dialog; only the request callbacks are expected to
        // dismiss it.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }


    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Only the left button or left text acts, as a back press; the right view is handled
            // by its own click listener.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT)
                this@MyProDetailActivity.onBackPressed()
        }
    }



}

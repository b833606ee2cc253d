/*
 * Shows the signed-in student's defence arrangement. On creation the screen sets up its title bar,
 * pull-to-refresh header and image banner, then starts a refresh whose listener fetches the
 * arrangement over the network. The request runs on an IO thread and delivers its result on the
 * main thread. There the first returned row fills the text views, or an empty-state panel appears
 * when the result type is 64. The user id and batch id are read lazily from the Reservoir cache on
 * the first fetch, so both must already be stored there.
 */
package com.norvaria.by.andy.guojin.application.funcs.mydefensearrange

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.mydefensearrange.mvc.model.MyDefenceTeamBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.GlideImageLoader
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_defense_arrange.*

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyDefenseArrangeActivity : AppCompatActivity() {
    private var alertDialogBuilder: AlertDialog.Builder?=null
    private var alertDialog:AlertDialog?=null
    /**
     * Only appendData.id is used, as the user id for the defence-team request.
     */
    private val loginResult: LoginResult by lazy {
        Reservoir.get("USER_INFO",object:TypeToken<LoginResult>(){}.type) as LoginResult
    }
    /**
     * Read from the cache once and reused on every later pull-to-refresh, so a batch stored
     * afterwards is picked up only when the activity is recreated.
     */
    private val batchID:Int by lazy {
        Reservoir.get("BATCH_ID",object :TypeToken<Int>(){}.type) as Int
    }
    /**
     * Drawables the banner cycles through, in this order.
     */
    var images: Array<Int> = arrayOf(R.drawable.del_image_one, R.drawable.del_image_two, R.drawable.del_image_three);
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_defense_arrange)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // Kept so onLoading can build its loading dialog with this activity as context.
        alertDialogBuilder= AlertDialog.Builder(this)
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        // Only pull-down refresh is offered, since the screen shows a single arrangement.
        refreshLayout!!.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData()

            }

        })
        // Fires the OnRefreshListener above, so the first fetch goes through loadData without a
        // separate call.
        refreshLayout.autoRefresh()
        banner.setImages(images.toMutableList()).setImageLoader(GlideImageLoader()).start()
    }
    /**
     * Each call builds and shows a new dialog and replaces the alertDialog reference; touching
     * outside it does not dismiss it.
     */
    fun onLoading(){
        alertDialog=alertDialogBuilder!!.setView(LoadingView(this,"获取数据中，请稍后...").Build()).create()
        alertDialog!!.setCanceledOnTouchOutside(false)
        alertDialog!!.show()
    }
    private fun loadData(){
        NetworkHelper.getObjectNetworkServer().GetMyDefenceTeam(loginResult.appendData.id,batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<MyDefenceTeamBean>{
                    // On a network or parsing failure the refresh ends as failed and the views
                    // keep their previous contents.
                    override fun onError(e: Throwable?) {
                        refreshLayout.finishRefresh(false)
                    }

                    override fun onNext(t: MyDefenceTeamBean) {
                        // Result type 0 counts as success, and only the first row is shown.
                        if (t.resultType==0) {
                            null_data.visibility = View.GONE
                            tv_title.text = t.appendData.rows[0].projectSubName
                            tv_author.text = t.appendData.rows[0].studentName
                            tv_guidance_teacher.text = t.appendData.rows[0].teacherName
                            tv_defence_group.text = t.appendData.rows[0].inspectionTeamName
                            tv_defence_place.text = t.appendData.rows[0].inspectionTeamPlace
                            // The defence time is the defence team's begin date, formatted as a
                            // date-time.
                            tv_defence_time.text = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(t.appendData.rows[0].beginDate))
                            refreshLayout.finishRefresh(true)
                        }else if(t.resultType==64){
                            refreshLayout.finishRefresh(false)
                            null_data.visibility=View.VISIBLE
                            tv_tishi.text="暂无答辩安排"
                        }
                    }

                    override fun onCompleted() {
                        refreshLayout.finishRefresh(false)
                    }

                })
    }
    private inner class OnTitleBarListener:CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Only the left button or left text close the screen, as Back would; other title-bar
            // actions are ignored.
            if (action==CommonTitleBar.ACTION_LEFT_BUTTON||action==CommonTitleBar.ACTION_LEFT_TEXT){
                onBackPressed()
            }
        }
    }
}

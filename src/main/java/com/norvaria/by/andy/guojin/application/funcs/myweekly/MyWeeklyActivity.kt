/*
 * Shows the logged-in user's weekly reports for a stored batch in a pull-to-refresh list, and
 * opens the detail and add screens from it. The user record and batch id are read lazily from the
 * Reservoir cache on the first loadData call, so both must be cached before this screen refreshes.
 * A refresh fetches the list on an IO thread and refills the shared datas list on the main thread.
 * The adapter holds that same list, so notifyDataSetChanged is enough to redraw it. Tapping an
 * item first registers a delete callback with ItemDeteleListenerManager and then starts the detail
 * screen, so that screen can remove the item here by ID.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.myweekly.interfaces.ItemDeteleListener
import com.norvaria.by.andy.guojin.application.funcs.myweekly.interfaces.ItemDeteleListenerManager
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetMyWeeklyListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_weekly.*
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyWeeklyActivity : BaseAppCompatActivity() {

    var adapter: MyWeeklyListAdapter? = null;
    private var loadingDialog: AlertDialog? = null
    private val loginResult: LoginResult by lazy { Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult }
    private val batchID: Int by lazy { Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type) as Int }
    /**
     * This is the same instance handed to the adapter. It is only changed in place and never
     * reassigned, so the adapter keeps seeing the current entries.
     */
    val datas = ArrayList<GetMyWeeklyListResult.AppendDataBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_my_weekly)
        initView()
        //下拉刷新
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        refreshLayout!!.setOnRefreshListener { loadData() }
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // autoRefresh fires the refresh listener, so the first load goes through loadData.
        // onResume calls autoRefresh again right after.
        refreshLayout.autoRefresh()
    }

    private fun initView(){
        adapter = MyWeeklyListAdapter(this,datas)
        weeklyList.adapter = adapter
        weeklyList.setOnItemClickListener { parent, view, position, id ->
            val bean = parent.getItemAtPosition(position) as GetMyWeeklyListResult.AppendDataBean
            // Each tap replaces any earlier listener. The callback drops every entry whose ID
            // equals itemId: IDs [3,5,3] with itemId 3 leave [5].
            ItemDeteleListenerManager.getInstance().setListener(object :ItemDeteleListener{
                override fun ItemDetele(itemId: Int) {
                    val tem = ArrayList<GetMyWeeklyListResult.AppendDataBean>()
                    for (item in datas){
                        if(item.ID != itemId) tem.add(item)
                    }
                    // The list is refilled rather than replaced, because the adapter keeps a
                    // reference to this exact ArrayList.
                    datas.clear()
                    for (item in tem){
                        datas.add(item)
                    }
                    adapter!!.notifyDataSetChanged()
                }
            })
            startActivity<MyWeeklyDetailActivity>("item" to bean)
        }
        submit_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                startActivity<AddMyWeeklyActivity>()
            }
        })
    }

    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this).setView(LoadingView(this, "数据加载中，请稍后...").Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    private fun loadData() {
        // The request takes the user ID from the cached login result and the cached batch id.
        NetworkHelper.getObjectNetworkServer().GetMyWeeklyList(loginResult.appendData.ID, batchID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<GetMyWeeklyListResult> {
            override fun onError(e: Throwable?) {
                CommonFunctions.Toast(this@MyWeeklyActivity, "网络错误")
                refreshLayout?.finishRefresh()
            }

            override fun onNext(t: GetMyWeeklyListResult?) {
                // Throwing here ends the stream through onError, which shows the network-error
                // toast and closes the refresh header.
                if (t == null) throw NullPointerException()
                // The list is replaced only on resultType 0 with at least one entry. An empty or
                // failed result leaves the previous entries on screen.
                if (t.resultType == 0 && t.appendData.size > 0) {
                    datas.clear()
                    for (bean in t.appendData){
                        datas.add(bean)
                    }
                    adapter!!.notifyDataSetChanged()
                }
            }

            // The header is closed here on success and in onError on failure, so each path stops
            // the spinner.
            override fun onCompleted() {
                refreshLayout?.finishRefresh()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This reloads the list whenever the screen returns, for example after adding a report on
        // the add screen.
        refreshLayout?.autoRefresh()
    }

    /**
     * The left button and the left text both go back, and every other title-bar action is ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> {
                    onBackPressed()
                }
                CommonTitleBar.ACTION_LEFT_TEXT -> {
                    onBackPressed()
                }
            }
        }
    }

}

/*
 * Shows the signed-in user's application list for a cached batch and reloads it through a
 * pull-to-refresh layout. The refresh listener set in onCreate calls loadData, and onResume asks
 * the layout to auto-refresh, so the list reloads whenever the screen comes back. loadData binds
 * an adapter over the shared datas list, installs a row-click handler and subscribes to
 * GetMyApplyList, refilling datas on the main thread. A tapped row registers a delete callback
 * with ItemDeteleListenerManager before the detail screen opens, so that screen can drop the entry
 * from datas. Every request is held in one CompositeSubscription that onDestroy unsubscribes.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.addstation.AddStationActivity
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.adapter.ApiInternshipApplyEnterpriseInfoAdapter
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.interfaces.ItemDeteleListener
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.interfaces.ItemDeteleListenerManager
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.GetMyApplyListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_apply_enterprise_list.*
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.ArrayList

@Suppress("UNREACHABLE_CODE")
class MyApplyEnterpriseListActivity : BaseAppCompatActivity() {

    private var loadingDialog: AlertDialog? = null
    /**
     * Holds every request started by loadData; onDestroy unsubscribes it so no callback touches
     * views after the activity is gone.
     */
    private val subscriptions = CompositeSubscription()
    var adapter: ApiInternshipApplyEnterpriseInfoAdapter? = null

    /**
     * Read from the Reservoir cache on first access, which is the first loadData call, then kept
     * for the activity's lifetime, so later cache changes are not seen here.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }

    /**
     * Read lazily like loginResult; it is passed with the user id to select which batch's
     * applications are requested.
     */
    val batchID : Int by lazy {
        Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type)
    }

    /**
     * The one list every adapter wraps; the network result and the delete callback both change it
     * in place and then call notifyDataSetChanged instead of swapping lists.
     */
    val datas = ArrayList<GetMyApplyListResult.AppendDataBean>()

    override fun onCreate(savedInstanceState : Bundle?){
        super.onCreate(savedInstanceState)
        var statusBarUnit = StatusBarUnit(this)
        statusBarUnit.showGoBackBtn()
        // Must run before the synthetic view properties below are used, since they resolve views
        // from this inflated layout.
        setContentView(R.layout.activity_my_apply_enterprise_list)

        refreshLayout.setRefreshHeader(MaterialHeader(this))

        // Every pull or auto-refresh runs loadData, which issues a new request.
        refreshLayout!!.setOnRefreshListener { loadData() }

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.rightCustomView.setOnClickListener {
            startActivity<AddStationActivity>()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs after returning from the detail or add-station screens, so their changes show
        // up.
        refreshLayout?.autoRefresh()
    }

    override fun onDestroy() {
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home action finishes the screen, and the item is still passed to super.
        if (item!!.itemId == android.R.id.home){
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // Shows a modal loading dialog that cannot be dismissed by tapping outside
    private fun onLoadingData(){
        var loadingView = LoadingView(this,"\u6570\u636e\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e...")
        loadingDialog = AlertDialog.Builder(this)
                .setView(loadingView.Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()

    }

    private fun loadData(){
        // A new adapter is built on each load, but over the same datas list, so rows already shown
        // stay consistent.
        adapter = ApiInternshipApplyEnterpriseInfoAdapter(this, datas)
        MyApplyList.adapter = adapter
        MyApplyList.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                val item = adapterView.getItemAtPosition(i) as GetMyApplyListResult.AppendDataBean
                // Removes the deleted entry from the list once the detail screen reports it
                val listener = object : ItemDeteleListener{
                    override fun ItemDetele(itemId: Int) {
                        // Keeps every entry whose id differs, e.g. ids [3, 5, 7] with itemId 5
                        // leave [3, 7]; an unknown id leaves the list unchanged, and all entries
                        // sharing the id are dropped.
                        var items = ArrayList<GetMyApplyListResult.AppendDataBean>()
                        for (item in datas){
                            if (item.id != itemId){
                                items.add(item)
                            }
                        }
                        datas.clear()
                        for (item in items){
                            datas.add(item)
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                }
                // Registered just before the launch so the callback is in place while the detail
                // screen runs.
                ItemDeteleListenerManager.getInstance().setListener(listener)

                // The tapped entry is handed to the detail screen under the key "item".
                this@MyApplyEnterpriseListActivity.startActivity<MyApplyEnterpriseDetailActivity>("item" to item)
            }
        }
        // The request runs on the io scheduler and its callbacks on the main thread, so onNext can
        // touch datas and the adapter directly.
        subscriptions.add(NetworkHelper
            .objectNetworkServer
            .GetMyApplyList(this.loginResult.appendData.id, this.batchID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GetMyApplyListResult>{
                override fun onNext(t: GetMyApplyListResult?) {
                    // Clearing first makes the list hold only the latest response, not old rows
                    // plus new ones.
                    this@MyApplyEnterpriseListActivity.datas.clear()
                    t!!.appendData.forEach {
                        this@MyApplyEnterpriseListActivity.datas.add(it)
                    }
                    this@MyApplyEnterpriseListActivity.adapter!!.notifyDataSetChanged()
                }

                override fun onError(e: Throwable?) {
                    // Stops the spinner first, then shows a dialog whose button closes this
                    // screen.
                    this@MyApplyEnterpriseListActivity.refreshLayout?.finishRefresh()
                    val errBuilder = android.app.AlertDialog.Builder(this@MyApplyEnterpriseListActivity)
                    errBuilder
                            .setTitle("\u63d0\u793a")
                            .setMessage("\u6682\u65f6\u6ca1\u6709\u67e5\u8be2\u5230\u6570\u636e\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                            .setPositiveButton("\u786e\u5b9a", object : DialogInterface.OnClickListener{
                                override fun onClick(di: DialogInterface, i: Int) {
                                    this@MyApplyEnterpriseListActivity.finish()
                                }
                            })
                            .create()
                            .show()
                }

                // RxJava calls either onError or onCompleted, never both, so each of them
                // finishes the refresh.
                override fun onCompleted() {
                    this@MyApplyEnterpriseListActivity.refreshLayout?.finishRefresh()

                }

            }))
    }

    /**
     * Only actions 1 and 2 go to onBackPressed; any other action is ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            if (action == 2 || action == 1){
                this@MyApplyEnterpriseListActivity.onBackPressed()
            }
        }
    }

}

/*
 * Shows the students of one enterprise in a list, using the enterprise id and name passed in the
 * launching Intent's extras. onCreate shows the name, opens a loading dialog that can't be closed
 * by touching outside it, and then requests the students on an IO thread using a batch id read
 * from the Reservoir cache. Results come back on the main thread and are copied into the list the
 * adapter already holds, so notifyDataSetChanged redraws the rows. The loading dialog closes when
 * the request ends, and onDestroy cancels the subscription.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter.StudentByEnterpriseIDAdapter
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.StudentByEnterpriseIDResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_enterprise_student_list.*

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 企业学生列表
 */
class EnterpriseStudentListActivity : BaseAppCompatActivity() {

    /**
     * The extras are read lazily, on first use in initView and loadData; loadData parses
     * EnterpriseID with toInt, so its text must be a plain integer or a NumberFormatException is
     * thrown.
     */
    private val EnterpriseID by lazy { intent.extras["EnterpriseID"].toString() }
    private val EnterpriseName by lazy { intent.extras["EnterpriseName"].toString() }
    private val batchID : Int by lazy {
        // Read once from the Reservoir cache under key "BATCH_ID", on first access in loadData;
        // the TypeToken gives Gson the target type.
        Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type)
    }
    /**
     * Created by onLoadingData before loadData runs, so the observer callbacks can dismiss it.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Kept so onDestroy can stop the request and its callbacks after the activity is gone.
     */
    private var subscription: Subscription? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()

        setContentView(R.layout.activity_enterprise_student_list)

        //初始化View
        initView()

        // Shown before loadData so the dialog is in place when the request callbacks dismiss it.
        onLoadingData()
        //Load Data
        loadData()

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

    }

    /**
     * 初始化View
     */
    private fun initView(){
        enterpriseName.text = EnterpriseName
    }

    /**
     * 构建列表项加载状态指示组件
     */
    private fun onLoadingData(){
        loadingDialog = AlertDialog.Builder(this@EnterpriseStudentListActivity)
                .setView(LoadingView(this,"数据加载中，请稍后...").Build())
                .create().apply {
            // With outside touches ignored, the dialog stays up until the request callbacks
            // dismiss it.
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * 加载数据
     */
    private fun loadData(){
        // The adapter keeps this exact list; onNext mutates it in place instead of replacing it,
        // which is why notifyDataSetChanged is enough to refresh the view.
        val datas = ArrayList<StudentByEnterpriseIDResult.AppendDataBean.RowsBean>()
        val adapter = StudentByEnterpriseIDAdapter(this@EnterpriseStudentListActivity, datas)
        studentsList.adapter = adapter
        // The call runs on Schedulers.io and delivers on the main thread, so the observer can
        // update the adapter and show toasts directly.
        subscription = NetworkHelper.getObjectNetworkServer()
                .GetStudentByEnterpriseID(EnterpriseID.toInt(), "", batchID, 10000, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<StudentByEnterpriseIDResult>{
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@EnterpriseStudentListActivity, "发起网络请求失败")
                    }

                    override fun onNext(t: StudentByEnterpriseIDResult?) {
                        // A resultType of 0 takes the success branch; any other value shows the
                        // response's message as a toast and leaves the list as it was.
                        if(t!!.resultType == 0){
                            val rows = t.appendData
                            // An empty rows list keeps whatever the list already shows, so a first
                            // load with no students leaves it empty; three rows would replace the
                            // old contents with exactly those three.
                            if (rows.rows.size > 0){
                                datas.clear()
                                for (row in t.appendData.rows) {
                                    datas.add(row)
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }else{
                            CommonFunctions.Toast(this@EnterpriseStudentListActivity, t.message)
                        }
                    }

                    // The loading dialog is dismissed here and in onError.
                    override fun onCompleted() {
                        loadingDialog?.dismiss()
                    }

                })
    }

    override fun onDestroy() {
        // Unsubscribing before super.onDestroy drops any late result, so it never reaches the
        // views of a destroyed activity.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            android.R.id.home -> {
                finish()
            }
        }
        // super still runs after finish, so the base class also sees the selected item.
        return super.onOptionsItemSelected(item)
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{

        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action){
                // Title bar actions 1 and 2 both behave like the back key; every other action is
                // ignored.
                1, 2 -> {
                    onBackPressed()
                }
            }
        }

    }
}

/*
 * Shows the enterprises for the logged-in user and the stored batch. The layout is inflated once
 * and cached, so later onCreateView calls return the same view without fetching again. On first
 * inflation an adapter is attached over the fragment's datas list and the list is requested on the
 * io scheduler, with results delivered on the main thread. On success, datas is refilled in place
 * and the adapter is notified; on failure, only a toast is shown.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter.PatrolEnterprisListAdapter
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.MyEnterpriseListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PatrolEnterpris : Fragment()
{
    private var Layout : View ?= null
    /**
     * Read from the Reservoir cache on first access, which happens inside onCreatingView; the cast
     * expects a LoginResult stored under this key.
     */
    private val loginResult : LoginResult by lazy { Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult }
    private val batchID by lazy { Reservoir.get("BATCH_ID" , object : TypeToken<Int> () {}.type) as Int }
    /**
     * Layout must be assigned before first access; onCreateView sets Layout before it calls
     * onCreatingView.
     */
    private val enterpriseList by lazy { Layout!!.findViewById<ListView>(R.id.EnterpriseList) }
    private val datas = ArrayList<MyEnterpriseListResult.AppendDataBean.RowsBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(Layout == null)
        {
            Layout = inflater.inflate(R.layout.fragment_patrol_enterpris, null)
            onCreatingView()
        }
        return Layout!!
    }

    private fun onCreatingView() {
        // The adapter holds the same datas instance that onNext refills, so notifyDataSetChanged
        // redraws from the new rows.
        val adapter = PatrolEnterprisListAdapter(context!!, datas, batchID)
        enterpriseList.adapter = adapter

        NetworkHelper.objectNetworkServer.GetMyEnterpriseList(loginResult.appendData.id, batchID, "", 10000, 1)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MyEnterpriseListResult> {
                override fun onError(e: Throwable?) {
                    // On error the list keeps whatever it showed before.
                    CommonFunctions.Toast(context, "获得巡查企业列表失败")
                }

                override fun onNext(t: MyEnterpriseListResult?) {
                    // A resultType of 0 counts as success; any other value shows the server's
                    // message instead.
                    if(t!!.resultType == 0)
                    {
                        // An empty rows list leaves the earlier data and the adapter untouched, so
                        // stale rows may stay visible.
                        if(t.appendData.rows.size > 0)
                        {
                            // Clearing first makes each response replace the list rather than add
                            // to it.
                            datas.clear()
                            t.appendData.rows.forEach {
                                datas.add(it)
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }else{
                        CommonFunctions.Toast(context, t.message)
                    }
                }

                override fun onCompleted() {
                }
            })
    }

}

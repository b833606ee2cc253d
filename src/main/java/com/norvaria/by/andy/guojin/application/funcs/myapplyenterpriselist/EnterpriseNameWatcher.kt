/*
 * Refetches enterprise suggestions after every edit of the enterprise name field. Each reply of
 * result type 0 rebuilds the activity's parallel name and data lists and the dropdown adapter.
 * Only one search is live at a time: the previous subscription is cancelled before the new one is
 * stored, so a slow reply for older text cannot overwrite results for newer text.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter

import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetEnterpriseListModel
import com.norvaria.by.andy.guojin.service.NetworkHelper

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EnterpriseNameWatcher(private val activity:EditMyApplyEnterpriseDetailActivity):TextWatcher {
    /**
     * Holds the latest search request; it is null until the first edit.
     */
    private var searchSubscription: Subscription? = null

    override fun afterTextChanged(s: Editable?) {
        val observer = object :Observer<GetEnterpriseListModel>{
            override fun onCompleted() {

            }

            override fun onNext(t: GetEnterpriseListModel?) {
                if(t!!.resultType == 0){
                    activity.enterpriseNames.clear()
                    activity.enterpriseDatas.clear()
                    for (bean in t.appendData){
                        activity.enterpriseDatas.add(bean)
                        activity.enterpriseNames.add(bean.enterpriseName)
                    }
                    //设置自动联想的adapter
                    val enterpriseNameAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.enterpriseNames)
                    activity.enterpriseNameAT.setAdapter(enterpriseNameAdapter)
                }
            }

            override fun onError(e: Throwable?) {
            }

        }
        // Unsubscribing drops the older request's pending reply, so its onNext never runs after
        // newer text has been typed.
        searchSubscription?.unsubscribe()
        // Sends the raw text untrimmed, unlike the focus listener, which trims before querying.
        searchSubscription = NetworkHelper.getObjectNetworkServer()
            .GetEnterpriseList(s.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

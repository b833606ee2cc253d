/*
 * Refreshes enterprise suggestions after every edit of the enterprise name field. Each change
 * cancels the previous request held in searchSubscription and starts a new one on an IO thread. As
 * a result, only the latest query's result reaches the main thread. There it replaces the
 * activity's name and data lists and reopens the dropdown.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetEnterpriseListModel
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * @ClassName: EnterpriseNameWatcher
 */
internal class EnterpriseNameWatcher(
    private val activity: AddStationActivity
) : TextWatcher {
    private var searchSubscription: Subscription? = null

    override fun afterTextChanged(s: Editable?) {
        // Unsubscribing first stops an older, slower response from overwriting the suggestions for
        // newer text.
        searchSubscription?.unsubscribe()
        // The text is sent as typed, without trimming.
        searchSubscription = NetworkHelper
            .objectNetworkServer
            .GetEnterpriseList(s.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GetEnterpriseListModel> {
                override fun onNext(t: GetEnterpriseListModel?) {
                    if (t!!.resultType == 0) {
                        // Names and data are refilled in the same order, so the two lists stay
                        // index-aligned. Any result type other than 0 leaves the old suggestions
                        // shown.
                        activity.enterpriseNames.clear()
                        activity.enterpriseDatas.clear()
                        t.appendData.forEach {
                            activity.enterpriseDatas.add(it)
                            activity.enterpriseNames.add(it.enterpriseName)
                        }
                        val adapter = ArrayAdapter(
                            activity,
                            android.R.layout.simple_list_item_1,
                            activity.enterpriseNames
                        )
                        activity.enterpriseNameAT.setAdapter(adapter)
                        activity.enterpriseNameAT.showDropDown()
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }
            })
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

/*
 * Refetches position suggestions after each edit of the position field, but only once an
 * enterprise id has been set in PageModel. Each reply of result type 0 replaces the activity's
 * parallel position name and data lists and installs a fresh adapter. A newer edit cancels the
 * previous request, so only results for the latest text are applied.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter

import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetPositionListResult
import com.norvaria.by.andy.guojin.service.NetworkHelper

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PositionNameWatcher(private val activity: EditMyApplyEnterpriseDetailActivity):TextWatcher {

    /**
     * Holds the latest position request so that the next edit can cancel it.
     */
    private var positionSubscription: Subscription? = null

    override fun afterTextChanged(s: Editable?) {
        // While enterpriseID is 0, edits send nothing and the stored subscription is left as it
        // was.
        if (EditMyApplyEnterpriseDetailActivity.PageModel.enterpriseID != 0) {
            val getPositionListObserver = object : Observer<GetPositionListResult> {
                override fun onCompleted() {
                }

                override fun onNext(t: GetPositionListResult?) {
                    // Result type 0 is the only case that changes the lists; any other type leaves
                    // the current suggestions.
                    if (t!!.resultType == 0) {
                        activity.positionNames.clear()
                        activity.positionDatas.clear()
                        for (bean in t.appendData) {
                            activity.positionNames.add(bean.positionName)
                            activity.positionDatas.add(bean)
                        }
                        //设置自动联想的adapter
                        val positionAdapter =
                            ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.positionNames)
                        activity.positionNameAT.setAdapter(positionAdapter)
                    }
                }

                override fun onError(e: Throwable?) {
                }
            }
            // Cancelling first means a slower reply for earlier text cannot replace results for
            // the newer text.
            positionSubscription?.unsubscribe()
            // Unlike the enterprise watcher, the text is trimmed, so "ab " and "ab" send the same
            // query; s!! throws if the Editable is null.
            positionSubscription = NetworkHelper.getObjectNetworkServer()
                .GetPositionList(EditMyApplyEnterpriseDetailActivity.PageModel.enterpriseID, s!!.toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getPositionListObserver)
        }
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}

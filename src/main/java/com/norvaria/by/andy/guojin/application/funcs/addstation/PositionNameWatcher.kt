/*
 * Refreshes position suggestions after each edit of the position name field, but only once an
 * enterprise id is set in PageModel. Each new request cancels the one held in subscription and
 * runs on an IO thread. On the main thread, its result replaces the activity's position name and
 * data lists and reopens the dropdown.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetPositionListResult
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * @ClassName: PositionNameWatcher
 */
internal class PositionNameWatcher(private val activity: AddStationActivity) : TextWatcher {
    /**
     * Holds the latest in-flight suggestion request so that the next edit can cancel it.
     */
    private var subscription: Subscription? = null

    override fun afterTextChanged(s: Editable?) {
        // With enterpriseID 0, no request is made and any earlier request keeps running.
        if (AddStationActivity.PageModel.enterpriseID != 0) {
            subscription?.unsubscribe()
            // The edited text is trimmed before sending, unlike in the enterprise name watcher.
            subscription = NetworkHelper.objectNetworkServer
                .GetPositionList(AddStationActivity.PageModel.enterpriseID, s!!.toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetPositionListResult> {
                    override fun onNext(t: GetPositionListResult?) {
                        if (t!!.resultType == 0) {
                            // Only result type 0 replaces the suggestions. Both lists are refilled
                            // in step to keep their indexes aligned.
                            activity.positionNames.clear()
                            activity.positionDatas.clear()
                            t.appendData.forEach {
                                activity.positionNames.add(it.positionName)
                                activity.positionDatas.add(it)
                            }
                            val adapter = ArrayAdapter(
                                activity,
                                android.R.layout.simple_list_item_1,
                                activity.positionNames
                            )
                            activity.positionNameAT.setAdapter(adapter)
                            activity.positionNameAT.showDropDown()
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                    }
                })
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

/*
 * Queries the link-man list each time the name text changes, as long as PageModel.positionID is
 * non-zero. The position and the typed text are sent on the io scheduler. Only afterTextChanged
 * does any work; the other two callbacks are empty.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.text.Editable
import android.text.TextWatcher
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.EditMyApplyEnterpriseDetailActivity.PageModel
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LinkManTextWatcher(val activity: EditMyApplyEnterpriseDetailActivity) : TextWatcher {
    /**
     * Holds the latest request so that the next change can unsubscribe it; it is null before the
     * first request.
     */
    private var searchSubscription: Subscription? = null

    override fun afterTextChanged(p0: Editable?) {
        if (PageModel.positionID != 0) {
            // Unlike the focus listener, this does not trim the text, so surrounding spaces are
            // sent as typed.
            val linkManName = p0!!.toString()
            // Every text change starts its own request and drops the pending one. Results are
            // handled by the LinkManListObserver on the main thread.
            searchSubscription?.unsubscribe()
            searchSubscription = NetworkHelper.objectNetworkServer.GetLinkManList(PageModel.positionID, linkManName).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(LinkManListObserver(this))
        } else {
            return
        }
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}

/*
 * Requests the link-man list for the current position when the autocomplete field gains focus,
 * using its trimmed text as the name filter. The call runs on the io scheduler and delivers
 * results to a LinkManListObserver on the main thread.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.view.View
import android.widget.AutoCompleteTextView
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.EditMyApplyEnterpriseDetailActivity.PageModel
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LinkManFocusListener(
        val activity: EditMyApplyEnterpriseDetailActivity
) : View.OnFocusChangeListener {
    override fun onFocusChange(p0: View?, p1: Boolean) {
        // The cast requires the view to be an AutoCompleteTextView; any other view throws.
        val linkManName = (p0 as AutoCompleteTextView).text.toString().trim()
        if (p1) {
            // Losing focus does nothing, and no request is sent until PageModel.positionID is
            // non-zero.
            if (PageModel.positionID != 0) {
                NetworkHelper.objectNetworkServer.GetLinkManList(PageModel.positionID, linkManName)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LinkManListObserver(this))
            } else {
                return
            }
        }
    }

}

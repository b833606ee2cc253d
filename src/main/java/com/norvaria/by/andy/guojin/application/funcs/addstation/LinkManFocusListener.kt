/*
 * When the link-man AutoCompleteTextView gains focus and a position is chosen, this requests that
 * position's link-man list, filtered by the trimmed field text. The request runs on the IO
 * scheduler, and LinkManListObserver gets the result on the main thread.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.view.View
import android.widget.AutoCompleteTextView

import com.norvaria.by.andy.guojin.service.NetworkHelper

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LinkManFocusListener(val activity: AddStationActivity) : View.OnFocusChangeListener {

  override fun onFocusChange(view: View?, b: Boolean) {
    var LinkManName = (view as AutoCompleteTextView).text.toString()
    LinkManName = LinkManName.trim()
    // b is true only on gaining focus, so losing focus sends nothing. A positionID of 0 also sends
    // nothing.
    if (b && AddStationActivity.PageModel.positionID != 0) {
      NetworkHelper.objectNetworkServer
          .GetLinkManList(AddStationActivity.PageModel.positionID, LinkManName)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(LinkManListObserver(this))
    }
  }
}

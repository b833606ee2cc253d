/*
 * Starts a new link-man list query on every text edit while a position is chosen, and keeps only
 * the newest query alive. Each request runs on the IO scheduler and delivers to LinkManObserver on
 * the main thread. Unlike the focus listener, the text is sent untrimmed.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.text.Editable
import android.text.TextWatcher

import com.norvaria.by.andy.guojin.service.NetworkHelper

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LinkManTextWatcher(val activity: AddStationActivity) : TextWatcher {
  /**
   * Holds the newest request. It is null until the first edit with a nonzero positionID.
   */
  private var searchSubscription: Subscription? = null

  override fun afterTextChanged(editable: Editable?) {
    if (AddStationActivity.PageModel.positionID != 0) {
      val LinkManName = editable!!.toString()
      // Cancelling the previous request means an older response arriving late cannot reach the
      // observer after a newer query has started.
      searchSubscription?.unsubscribe()
      searchSubscription = NetworkHelper.objectNetworkServer
          .GetLinkManList(AddStationActivity.PageModel.positionID, LinkManName)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(LinkManObserver(this))

    }
  }

  /*仅需要afterTextChanged 不需要其他实现，但必须实现！！！！！！！*/
  override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

  }

  override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {


  }
}

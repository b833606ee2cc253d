/*
 * Takes the link-man list result from the focus listener's request and rebuilds the activity's
 * suggestions from it. Only a resultType of 0 replaces the name and data lists, resets the
 * dropdown adapter and opens the dropdown. Any other result, an error or completion leaves earlier
 * suggestions in place.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.widget.ArrayAdapter

import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetLinkManListResult

import rx.Observer

class LinkManListObserver(private val listener: LinkManFocusListener) : Observer<GetLinkManListResult> {

  override fun onCompleted() {

  }

  override fun onError(e: Throwable?) {

  }

  override fun onNext(getLinkManListResult: GetLinkManListResult?) {
    if (getLinkManListResult!!.resultType == 0) {
      // Both lists are cleared and then filled in one loop, so the name at index i belongs to the
      // bean at index i of linkManDatas.
      listener.activity.linkManNames.clear()
      listener.activity.linkManDatas.clear()
      for (bean in getLinkManListResult.appendData) {
        listener.activity.linkManNames.add(bean.linkManName)
        listener.activity.linkManDatas.add(bean)
      }
      val adapter = ArrayAdapter<String>(
          listener.activity,
          android.R.layout.simple_list_item_1,
          listener.activity.linkManNames)

      listener.activity.linkManNameAT.setAdapter(adapter)
      listener.activity.linkManNameAT.showDropDown()

    }
  }
}

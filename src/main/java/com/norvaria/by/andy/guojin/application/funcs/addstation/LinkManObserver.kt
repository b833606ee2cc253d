/*
 * Handles a linkman suggestion response for a LinkManTextWatcher. It reaches the activity through
 * the watcher's activity property, refills the activity's linkman name and data lists, and shows
 * them in the linkman autocomplete dropdown.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.widget.ArrayAdapter
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetLinkManListResult
import rx.Observer

/**
 * @ClassName: LinkManObserver
 */
internal class LinkManObserver(
    private val watcher: LinkManTextWatcher) :Observer<GetLinkManListResult> {
    override fun onNext(t: GetLinkManListResult?) {
        // Only result type 0 replaces the lists; other types and errors leave the current
        // suggestions unchanged.
        if (t!!.resultType == 0) {
            watcher.activity.linkManNames.clear()
            watcher.activity.linkManDatas.clear()
            t.appendData.forEach {
                watcher.activity.linkManNames.add(it.linkManName)
                watcher.activity.linkManDatas.add(it)
            }
            val adapter = ArrayAdapter(
                watcher.activity,
                android.R.layout.simple_list_item_1,
                watcher.activity.linkManNames
            )
            watcher.activity.linkManNameAT.setAdapter(adapter)
            watcher.activity.linkManNameAT.showDropDown()
        }
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
    }
}

package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.widget.ArrayAdapter

import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetLinkManListResult

import rx.Observer

/**
 * Refills the link-man suggestions on the watcher's activity. Only result type 0 changes anything.
 */
class LinkManListObserver(private val watcher:LinkManNameWatcher): Observer<GetLinkManListResult> {
    override fun onNext(t: GetLinkManListResult?) {
        if (t!!.resultType == 0) {
            watcher.activity.linkManNames.clear()
            watcher.activity.linkManDatas.clear()
            // Names and data are added in one loop, so an index into linkManNames selects the
            // matching linkManDatas entry.
            for (bean in t.appendData) {
                watcher.activity.linkManNames.add(bean.linkManName)
                watcher.activity.linkManDatas.add(bean)
            }

            val adapter = ArrayAdapter<String>(watcher.activity, android.R.layout.simple_list_item_1, watcher.activity.linkManNames)
            watcher.activity.linkManNameAT.setAdapter(adapter)
        }
    }

    override fun onError(e: Throwable?) {
    }

    override fun onCompleted() {
    }
}

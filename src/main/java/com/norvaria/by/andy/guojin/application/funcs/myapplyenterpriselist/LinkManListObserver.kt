package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.widget.ArrayAdapter

import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetLinkManListResult

import rx.Observer

/**
 * Refills the link-man suggestions on the edit screen, for its link-man text watcher (each edit)
 * and its focus listener (on focus). Only result type 0 changes anything.
 */
class LinkManListObserver(private val activity: EditMyApplyEnterpriseDetailActivity) : Observer<GetLinkManListResult> {

    constructor(watcher: LinkManTextWatcher) : this(watcher.activity)

    constructor(owner: LinkManFocusListener) : this(owner.activity)

    override fun onNext(t: GetLinkManListResult?) {
        if (t!!.resultType == 0) {
            activity.linkManNames.clear()
            activity.linkManDatas.clear()
            // Names and data are added in one loop, so an index into linkManNames selects the
            // matching linkManDatas entry.
            for (bean in t.appendData) {
                activity.linkManNames.add(bean.linkManName)
                activity.linkManDatas.add(bean)
            }

            // A new adapter is built over the refilled names on every result.
            val adapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.linkManNames)
            activity.linkManNameAT.setAdapter(adapter)
        }
    }

    override fun onError(e: Throwable?) {
    }

    override fun onCompleted() {
    }
}

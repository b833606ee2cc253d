package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.widget.ArrayAdapter
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetLinkManListResult
import rx.Observer

class LinkManListObserver(private val owner: LinkManFocusListener) : Observer<GetLinkManListResult> {
    override fun onCompleted() {

    }

    override fun onError(e: Throwable?) {

    }

    override fun onNext(t: GetLinkManListResult?) {
        t!!.let {
            // Only resultType 0 replaces the suggestions. Names and datas are cleared and refilled
            // together so index i refers to the same link man in both lists.
            if (it.resultType == 0) {
                owner.activity.linkManNames.clear()
                owner.activity.linkManDatas.clear()
                for (i in it.appendData) {
                    owner.activity.linkManNames.add(i.linkManName)
                    owner.activity.linkManDatas.add(i)
                }
                // A new adapter is built over the refilled names on every result.
                val arrayAdapter = ArrayAdapter<String>(owner.activity, android.R.layout.simple_list_item_1, owner.activity.linkManNames)
                owner.activity.linkManNameAT.setAdapter(arrayAdapter)
            }
        }
    }
}

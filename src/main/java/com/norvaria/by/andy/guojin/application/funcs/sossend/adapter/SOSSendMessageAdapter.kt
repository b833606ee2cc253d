/*
 * Fills a row for each sent SOS message with its map address and its time string.
 */
package com.norvaria.by.andy.guojin.application.funcs.sossend.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.sossend.model.SOSBean

class SOSSendMessageAdapter(layoutResId: Int) : BaseQuickAdapter<SOSBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: SOSBean) {
        val mapLocation = item.mapLocation
        // The place shown is the address of the item's mapLocation, and the time is displayed as
        // stored in the item.
        val didian = mapLocation.address
        helper.setText(R.id.didian,didian)
                .setText(R.id.time,item.time)
    }
}

/*
 * Shows each emergency contact as one line of text that joins the name and the mobile number.
 */
package com.norvaria.by.andy.guojin.application.funcs.sossend.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.sossend.model.ContactsBean

class SOSSendContactsAdapter(layoutResId: Int) : BaseQuickAdapter<ContactsBean.AppendDataBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ContactsBean.AppendDataBean) {
        // A null name or mobile becomes empty, so a contact with only a name still shows, followed
        // by a space.
        helper.setText(R.id.name,(item.name ?: "")+" "+(item.mobile ?: ""))
    }
}

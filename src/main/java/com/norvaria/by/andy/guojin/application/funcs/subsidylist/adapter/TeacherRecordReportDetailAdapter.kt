/*
 * Fills each row of a subsidy detail list from a detail bean item, adding a running row number
 * that the item itself does not carry.
 */
package com.norvaria.by.andy.guojin.application.funcs.subsidylist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.model.TeacherRecordReportDetailBean

class TeacherRecordReportDetailAdapter(layoutResId: Int) : BaseQuickAdapter<TeacherRecordReportDetailBean.AppendDataBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TeacherRecordReportDetailBean.AppendDataBean) {
        // The row number is the holder's adapter position plus one, so the first row shows 1. It
        // is computed at bind time, so it follows the row's current position.
        helper.setText(R.id.xuhao, (helper.adapterPosition + 1).toString())
                .setText(R.id.qiye, item.subsidyTitle.toString())
                .setText(R.id.cishu, item.count.toString())
                .setText(R.id.danjia, item.unitPrice.toString())
                .setText(R.id.jiner, item.totalPrice.toString())

    }

}

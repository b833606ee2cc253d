/*
 * Shows one summary row per teacher in a BaseQuickAdapter list, writing the item's record,
 * enterprise and student counts, total price and teacher name into five text views of the row
 * layout.
 */
package com.norvaria.by.andy.guojin.application.funcs.subsidylist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.model.TeacherRecordReporListBean

class TeacherRecordReporListAdapter(layoutResId: Int) : BaseQuickAdapter<TeacherRecordReporListBean.AppendDataBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: TeacherRecordReporListBean.AppendDataBean) {
        // Numeric fields are written with toString, so they appear as raw values with no number
        // formatting.
        helper.setText(R.id.title1, item.recordCount.toString())
                .setText(R.id.title2, item.enterpriseCount.toString()).setText(R.id.title3, item.studentCount.toString())
                .setText(R.id.title4, item.totalPrice.toString()).setText(R.id.title5, item.teacherName)
    }

}

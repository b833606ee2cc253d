/*
 * Fills each row of a list with one department's attendance statistics, writing the department
 * name and four counts into fixed view ids of the row layout passed to the constructor.
 */
package com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist.bean.AttendanceStatisticsBean

class AttendanceStatisiticsAdapter(layoutResId: Int) : BaseQuickAdapter<AttendanceStatisticsBean.AppendDataBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: AttendanceStatisticsBean.AppendDataBean) {

        // The counts go through toString so setText shows them as text. Each setText returns the
        // same holder, so the calls chain. qtcs is written to the view shu4.
        helper.setText(R.id.title,item.departmentName)
                .setText(R.id.qdwc,item.qdwcs.toString())
                .setText(R.id.zts,item.zts.toString())
                .setText(R.id.qdcs,item.qdcs.toString())
                .setText(R.id.shu4,item.qtcs.toString())
    }
}

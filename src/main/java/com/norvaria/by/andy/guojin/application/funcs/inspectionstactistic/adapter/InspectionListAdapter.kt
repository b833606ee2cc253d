/*
 * Binds each inspection row to a list item: a circle chart of checked over total, plus the
 * department name and the checked, waiting and total counts in persons. BaseQuickAdapter calls
 * convert once for each row it binds.
 */
package com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic.model.InspectionBean
import com.norvaria.by.andy.guojin.common.view.chart.CircleChart05View

import java.text.DecimalFormat

class InspectionListAdapter(layoutResId: Int) : BaseQuickAdapter<InspectionBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: InspectionBean.AppendDataBean.RowsBean) {
        var circle_layout: CircleChart05View = helper.getView(R.id.circle_layout)
        var df: DecimalFormat = DecimalFormat("#.0")
        // A zero total gives a rate of 0 instead of dividing by zero. For example, yjrs 5 and jczs
        // 8 give 62.5.
        var rate: Double = if (item.jczs.toDouble() == 0.0) 0.0 else item.yjrs.toDouble()/item.jczs.toDouble()*100
        // The label keeps one decimal ("62.5%") while the chart gets the truncated 62. Because "#"
        // drops a leading zero, 0.0 formats as ".0" and 0.5 as ".5".
        circle_layout.setPercentage("检查率",(df.format(rate).toString())+"%", rate.toInt())
        helper?.setText(R.id.title,item.getDepartmentName())
                ?.setText( R.id.zi1,"已检查：")
                ?.setText( R.id.zi2,"待检查：")
                ?.setText(R.id.data1,item.yjrs.toString()+"人")
                ?.setText( R.id.data2,(item.jczs-item.yjrs).toString()+"人")
                ?.setText(R.id.zongshu,item.jczs.toString()+"人")
    }
}

/*
 * Binds each department's UnitStatisticsBean.AppendDataBean to a list row: a circle chart labelled
 * 实习率, plus the department name, the 在岗 and 待岗 headcounts, and the total (ysxx) in 人.
 */
package com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist.model.UnitStatisticsBean
import com.norvaria.by.andy.guojin.common.view.chart.CircleChart05View

class UnitStatisiticsAdapter(layoutResId: Int) : BaseQuickAdapter<UnitStatisticsBean.AppendDataBean, BaseViewHolder>(layoutResId) {


    override fun convert(helper: BaseViewHolder, item: UnitStatisticsBean.AppendDataBean) {
        var view: CircleChart05View = helper.getView(R.id.chart)

        // The third argument is the percentage of zgs over ysxx, truncated: zgs 3 and ysxx 8 give
        // 37.5, shown as 37. With ysxx 0 the double division gives NaN, which toInt makes 0, or
        // Infinity, which toInt makes Int.MAX_VALUE.
        view.setPercentage("实习率", item.zgsxl, (item.zgs.toDouble() / item.ysxx.toDouble() * 100).toInt())

        helper.setText(R.id.title, item.departmentName)
                .setText(R.id.zi1, "在岗数：")
                .setText(R.id.zi2, "待岗数：")
                .setText(R.id.zi3, item.zgs.toString() + "人")
                .setText(R.id.zi4, item.dgs.toString() + "人")
                .setText(R.id.zongshu, item.ysxx.toString() + "人")

    }
}

/*
 * Binds one department's statistics row. Each item sets the name text, then ten more fields of an
 * AppendDataBean, each converted with toString, into the matching text views of the row layout.
 */
package com.norvaria.by.andy.guojin.application.funcs.documentstatisticslist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.documentstatisticslist.model.DocumentStatisticsBean

/**
 * The row layout comes from the caller, so it must contain every view id that convert sets.
 */
class DoucumentStatisiticsAdapter(layoutResId:Int):BaseQuickAdapter<DocumentStatisticsBean.AppendDataBean,BaseViewHolder>(layoutResId) {
    /**
     * BaseQuickAdapter calls this for each bound row. setText returns the holder, which lets the
     * eleven calls chain. Note that yjzj1 goes to tv_shu7 and yjzj goes to tv_shu8.
     */
    override fun convert(helper: BaseViewHolder, item: DocumentStatisticsBean.AppendDataBean) {
        helper.setText(R.id.tv_name,item.departmentName)
                .setText(R.id.tv_zongshu,item.sxrs.toString())
                .setText(R.id.tv_shu1,item.yyxy.toString())
                .setText(R.id.tv_shu2,item.yjxy.toString())
                .setText(R.id.tv_shu3,item.rwzs.toString())
                .setText(R.id.tv_shu4,item.yjrw.toString())
                .setText(R.id.tv_shu5,item.yzdrw.toString())
                .setText(R.id.tv_shu6,item.sjrw.toString())
                .setText(R.id.tv_shu7,item.yjzj1.toString())
                .setText(R.id.tv_shu8,item.yjzj.toString())
                .setText(R.id.tv_shu9,item.ypzj.toString())
    }
}

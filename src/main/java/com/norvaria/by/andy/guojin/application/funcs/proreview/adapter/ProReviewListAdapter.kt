/*
 * Binds each project review row to its list item, showing the project and student names and the
 * text "无" in place of a null general rate or final score.
 */
package com.norvaria.by.andy.guojin.application.funcs.proreview.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.proreview.model.ProReviewListBean

class ProReviewListAdapter(layoutResId:Int) : BaseQuickAdapter<ProReviewListBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId){
    override fun convert(helper: BaseViewHolder, item: ProReviewListBean.AppendDataBean.RowsBean) {
        // setText returns the holder, so all four views are filled in one chained expression.
        helper.setText(R.id.title,item.projectName)
                .setText(R.id.xuesheng,item.studentName)
                .setText(R.id.xiangshi,item.generalRate?:"无")
                .setText(R.id.chengji,item.finalScore?:"无")
    }
}

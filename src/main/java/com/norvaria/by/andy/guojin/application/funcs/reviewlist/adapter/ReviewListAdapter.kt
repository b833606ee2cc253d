package com.norvaria.by.andy.guojin.application.funcs.reviewlist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.MyReviewListBean

/**
 * Binds one thesis to review: its project, its student and the total score ("无" until one is
 * given).
 */
class ReviewListAdapter(layoutResId: Int) : BaseQuickAdapter<MyReviewListBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: MyReviewListBean.AppendDataBean.RowsBean) {
        helper.setText(R.id.tv_project, item.projectName)
                .setText(R.id.tv_name, item.studentName)
                .setText(R.id.tv_score, item.finalScore?.toString() ?: "无")
    }
}

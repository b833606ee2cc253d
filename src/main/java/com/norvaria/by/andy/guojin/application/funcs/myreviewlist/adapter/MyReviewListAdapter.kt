/*
 * Binds one review row into a list item for a BaseQuickAdapter list. Project, student, tutor and
 * place text are copied straight from the row. The begin date goes through
 * CommonFunctions.findTimeStamp and then TimeStamp2Date to become the shown time text. The score
 * is shown as a decimal, or as fixed placeholder text when it is absent.
 */
package com.norvaria.by.andy.guojin.application.funcs.myreviewlist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.MyReviewListBean
import com.norvaria.by.andy.guojin.common.CommonFunctions

class MyReviewListAdapter(layoutResId: Int) : BaseQuickAdapter<MyReviewListBean.AppendDataBean.RowsBean,BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: MyReviewListBean.AppendDataBean.RowsBean) {
        helper.setText(R.id.tv_project, item.projectName)
        helper.setText(R.id.tv_name, item.studentName)
        helper.setText(R.id.tv_tutor, item.teacherName)
        helper.setText(R.id.tv_time, CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.beginDate)))
        helper.setText(R.id.tv_place, item.inspectionTeamPlace)
        // A present score is always shown in decimal form, so a score of 85 appears as "85.0"; a
        // null score shows the placeholder text instead.
        helper.setText(R.id.tv_score, if (item.finalScore != null){
            item.finalScore.toDouble().toString()
        } else {
            "\u65e0"
        })
    }
}

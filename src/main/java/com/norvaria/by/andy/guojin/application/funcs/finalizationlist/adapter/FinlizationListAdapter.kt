/*
 * Fills one list-item view per finalization-check row. The list adapter calls convert for each
 * row, which writes the project name, formatted creation date, final score, student name, general
 * rate and a review-state label into the item's text views.
 */
package com.norvaria.by.andy.guojin.application.funcs.finalizationlist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.finalizationlist.model.FinalizationCheckBean
import com.norvaria.by.andy.guojin.common.CommonFunctions

class FinlizationListAdapter(layoutResId:Int):BaseQuickAdapter<FinalizationCheckBean.AppendDataBean.RowsBean,BaseViewHolder>(layoutResId){

    override fun convert(helper: BaseViewHolder, item: FinalizationCheckBean.AppendDataBean.RowsBean) {
        // The date text takes a timestamp from createDate with findTimeStamp, then formats it with
        // TimeStamp2Date.
        helper.setText(R.id.title,item.projectName)
                .setText(R.id.riqi, CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.createDate)))
        item.finalScore
        // A null generalRate is shown as 无, not as a number.
        helper.setText(R.id.pingfen,item.finalScore.toString())
                .setText(R.id.studentname,item.studentName)
                .setText(R.id.chachong,if(item.generalRate!=null) item.generalRate.toString() else "无")
        // Any checkState other than -1, 0, 1, 2 or 5 clears the text on shenyue.
        when (item.checkState) {
            -1 -> helper.setText(R.id.shenyue,"未审核")
            0 -> helper.setText(R.id.shenyue,"审核中")
            1 -> helper.setText(R.id.shenyue,"审核通过")
            2 -> helper.setText(R.id.shenyue,"审核不通过")
            5 -> helper.setText(R.id.shenyue,"已作废")
            else -> helper.setText(R.id.shenyue,"")
        }
    }
}

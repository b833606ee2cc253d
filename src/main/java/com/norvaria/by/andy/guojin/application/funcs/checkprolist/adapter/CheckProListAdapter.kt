/*
 * Fills one row of the project-audit list for each MyProjectApplyCheckBean row. BaseQuickAdapter
 * calls convert once per shown position, and convert writes the name and formatted creation date,
 * a yes/no team flag, a source label (forced assignment or student-added) and a status label
 * chosen from checkState.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkprolist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.checkprolist.model.MyProjectApplyCheckBean
import com.norvaria.by.andy.guojin.common.CommonFunctions

/**
 * 审核项目列表adapter
 */
class CheckProListAdapter(layoutResId: Int) :BaseQuickAdapter<MyProjectApplyCheckBean.AppendDataBean.RowsBean,BaseViewHolder>(layoutResId){
    override fun convert(helper: BaseViewHolder, item: MyProjectApplyCheckBean.AppendDataBean.RowsBean) {
        helper.setText(R.id.title,item.projectName)
                .setText(R.id.riqi, CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.createDate)))
        // Both branches set the text, so a recycled view holder never keeps the team or source
        // label of the row it showed before.
        if(item.isIsTeam){
            helper.setText(R.id.fuzeren,"是")
        }else{
            helper.setText(R.id.fuzeren,"否")
        }

        if(item.isIsForce){
            helper.setText(R.id.laiyuan,"强制分配")
        }else{
            helper.setText(R.id.laiyuan,"学生添加")
        }

        // checkState values other than -1, 0, 1, 2 and 5 clear the status text.
        when(item.checkState){
            -1->helper.setText(R.id.zhuangtai,"未审核")
            // Cases are matched by value, not by order, so checkState 5 shows the voided label
            // whichever line it sits on.
            5->helper.setText(R.id.zhuangtai,"已作废")
            1->helper.setText(R.id.zhuangtai,"审核通过")
            2->helper.setText(R.id.zhuangtai,"审核不通过")
            0->helper.setText(R.id.zhuangtai,"审核中")
            else->helper.setText(R.id.zhuangtai,"")
        }
    }
}

/*
 * Binds each proposal row to a list item: title, student name, a formatted creation date, and a
 * status label chosen from checkState.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkproposallist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.checkproposallist.model.MyCheckListBean
import com.norvaria.by.andy.guojin.common.CommonFunctions

class CheckProposalListAdapter(layoutResId: Int) : BaseQuickAdapter<MyCheckListBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {
    /**
     * Every field is set on each bind, so a reused item view keeps no text from an earlier row.
     */
    override fun convert(helper: BaseViewHolder,item: MyCheckListBean.AppendDataBean.RowsBean) {
        helper.setText(R.id.title, item.projectName)
                .setText(R.id.studentname,item.studentName)
                .setText(R.id.riqi, CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.createDate)))
        // Only codes 0, 1, 2, 5 and -1 get a label. Any other checkState clears the status text.
        when(item.checkState){
            // The labels read under review (0), approved (1), rejected (2), voided (5) and not
            // reviewed (-1).
            0 ->helper.setText(R.id.zhuangtai,"审核中")
            1 ->helper.setText(R.id.zhuangtai,"审核通过")
            2 ->helper.setText(R.id.zhuangtai,"审核不通过")
            5 ->helper.setText(R.id.zhuangtai,"已作废")
            -1 ->helper.setText(R.id.zhuangtai,"未审核")
            else ->helper.setText(R.id.zhuangtai,"")
        }
    }

}

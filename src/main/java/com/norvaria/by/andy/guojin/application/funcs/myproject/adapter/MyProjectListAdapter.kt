/*
 * Binds each project application row to a list item, showing its creation date, project name and a
 * readable review status. The status text comes from the row's numeric checkState and is set
 * together with the date and name in one chained call.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.sossend.model.ProjectApplyInfoListBean
import com.norvaria.by.andy.guojin.common.CommonFunctions

class MyProjectListAdapter(layoutResId: Int) :
    BaseQuickAdapter<ProjectApplyInfoListBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: ProjectApplyInfoListBean.AppendDataBean.RowsBean) {
            /**
             * -1=未审核，0=审核中，1=审核通过，2=审核不通过,5 已作废
             */
            var checkState = ""
            // Only the five listed codes set text. Any other value, such as 3 or 4, leaves
            // checkState empty, so the status view shows blank.
            when (item.checkState) {
                -1 -> {
                    checkState = "未审核"
                }
                0 -> {
                    checkState = "审核中"
                }
                1 -> {
                    checkState = "审核通过"
                }
                2 -> {
                    checkState = "审核不通过"
                }
                5 -> {
                    checkState = "已作废"
                }
            }

            // The raw createDate goes through findTimeStamp first, and that result goes through
            // TimeStamp2Date. The date therefore depends on both helpers accepting the stored
            // format.
            helper.setText(R.id.riqi, CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.createDate)))
                .setText(R.id.title, item.projectName)
                .setText(R.id.zhuangtai, "$checkState")
        }
}

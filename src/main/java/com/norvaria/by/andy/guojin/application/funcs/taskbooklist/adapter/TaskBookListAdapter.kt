package com.norvaria.by.andy.guojin.application.funcs.taskbooklist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.taskbooklist.model.MyStudentTaskBookListBean
import com.norvaria.by.andy.guojin.common.CommonFunctions

class TaskBookListAdapter(layoutResId: Int) : BaseQuickAdapter<MyStudentTaskBookListBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: MyStudentTaskBookListBean.AppendDataBean.RowsBean) {
        helper.setText(R.id.daoshi,item.userName).setText(R.id.riqi, CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.createDate)))
            .setText(R.id.zhuangtai,item.checkStateName).setText(R.id.title,item.projectName)
        // shifuxie is set only when both names are non-null; otherwise that view is cleared,
        // so a reused holder does not keep its earlier text.
        if(item.projectName!=null&& item.projectSubName!=null){
            // Shows "否" when the sub-name equals the project name, and "是" when they differ.
            helper.setText(R.id.shifuxie,if(item.projectName==item.projectSubName) "否" else "是")
        } else {
            helper.setText(R.id.shifuxie,"")
        }
    }
}

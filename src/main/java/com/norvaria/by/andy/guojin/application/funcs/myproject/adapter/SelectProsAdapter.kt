/*
 * Renders selectable project rows. Each row shows the project name and a selected or unselected
 * icon, chosen by comparing the row's position with the adapter-wide index field.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myproject.model.ChoiceProjectListBean

class SelectProsAdapter(layoutResId: Int) :
    BaseQuickAdapter<ChoiceProjectListBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {

        /**
         * A value of -1 means no row matches, so every row gets the unselect icon. Callers must
         * rebind rows after changing this, because only convert reads it.
         */
        var index = -1

        override fun convert(helper: BaseViewHolder, item: ChoiceProjectListBean.AppendDataBean.RowsBean) {
            helper.setText(R.id.title,item.projectName)
            // Exactly one row, or none, can show the select icon. The else branch resets recycled
            // views that previously showed it.
            if (helper.position == index) {
                helper.setImageResource(R.id.iv_img,R.drawable.iv_item_select)

            } else {
                helper.setImageResource(R.id.iv_img,R.drawable.iv_item_unselect)
            }
        }
}

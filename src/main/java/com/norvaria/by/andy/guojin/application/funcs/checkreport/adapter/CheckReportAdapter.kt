/*
 * Binds check-record rows that have a tap-to-toggle selection icon, the record details and a
 * review status, and gathers the ids of the selected rows. Selection lives in each row's isSelect
 * flag, so it survives rebinding, and selectNum later reads those flags across mData.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkreport.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.checkreport.model.CheckTeamRecordBean
import com.norvaria.by.andy.guojin.common.CommonFunctions

class CheckReportAdapter(layoutResId: Int)
    : BaseQuickAdapter<CheckTeamRecordBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {


    override fun convert(helper: BaseViewHolder, item: CheckTeamRecordBean.AppendDataBean.RowsBean) {


        val view = helper.getView<ImageView>(R.id.iv_img)


        // The icon is set from the flag on every bind, so a recycled view shows this row's state
        // and not the last row's.
        view.setImageResource(if (item.isSelect) R.drawable.iv_item_select else R.drawable.iv_item_unselect)

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This flips the model flag and redraws only this icon, without notifying the
                // adapter.
                item.isSelect = !item.isSelect
                view.setImageResource(if (item.isSelect) R.drawable.iv_item_select else R.drawable.iv_item_unselect)
            }
        })

        helper.setText(R.id.riqi, CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(item.createDate)))
                .setText(R.id.name, item.userName)
                .setText(R.id.pianqu, item.subsidyTitle)
                .setText(R.id.danwei, item.enterpriseName)
                .setText(R.id.dingwei, item.recordPlace)
                .setText(R.id.title, item.recordTitle)
        // Codes 0 to 3 get a label, and any other value leaves the status blank.
        var state = ""
        when (item.checkState) {
            0 -> state = "未审核"
            1 -> state = "审核通过"
            2 -> state = "审核不通过"
            3 -> state = "反审"
        }


        helper.setText(R.id.zhuangtai, state)


    }

    val selectNum: String
        get() {
            // Example: if rows with ids 3 and 7 are selected, this builds "3,7," and the trailing
            // comma is cut to give "3,7". With nothing selected, the empty string is returned as
            // it is.
            var num = ""
            for (bean in mData) {
                if (bean.isSelect) {
                    num = num + bean.id.toString() + ","
                }
            }

            if (num.isEmpty()) {
                return num
            } else {
                return num.substring(0, num.length - 1)
            }
        }
}

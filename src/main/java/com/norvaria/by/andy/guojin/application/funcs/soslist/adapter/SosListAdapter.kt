/*
 * Binds one SOS record to a list row. The row shows the user name, a formatted warning time, the
 * place, and a status line whose text and color depend on whether the record has been handled.
 */
package com.norvaria.by.andy.guojin.application.funcs.soslist.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.soslist.model.SosListBean
import com.norvaria.by.andy.guojin.common.CommonFunctions

class SosListAdapter(layoutResId: Int) : BaseQuickAdapter<SosListBean.AppendDataBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: SosListBean.AppendDataBean) {
        helper.setText(R.id.tv_name,item.userName)
                      .setText(R.id.tv_time,CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(item.warnDate)))
                      .setText(R.id.tv_didian,item.warnPlace)
        // Handled and pending records get different status text and a different text color, so the
        // state of each row is visible at a glance.
        if (item.isIsHandle){
          helper.setText(R.id.tv_zhuangtai,"预警处理:已处理")
                  .setTextColor(R.id.tv_zhuangtai, Color.parseColor("#00FF66"))
        }else{
            helper.setText(R.id.tv_zhuangtai,"预警处理:待处理")
                    .setTextColor(R.id.tv_zhuangtai,Color.parseColor("#CC0033"))
        }
    }
}

/*
 * Binds one audit-task row into a recycled item view. It first sets the title, the two names, the
 * creation date and the score. It then computes an overdue label from the last second of the end
 * date compared with now. The state view keeps its layout color in its tag, so states that have no
 * color of their own can restore it.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter

import android.content.res.ColorStateList
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetMyOverCheckListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import org.jetbrains.anko.textColor
import java.util.Locale

class ReporterTaskAdapter(layoutResId: Int) : BaseQuickAdapter<GetMyOverCheckListResult.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: GetMyOverCheckListResult.AppendDataBean.RowsBean) {
        // A null finalScore shows "无", so the recycled view never keeps text from an earlier row.
        helper
                .setText(R.id.name, item.taskTitle)
                .setText(R.id.fuzeren, item.studentName)
                .setText(R.id.shenheren, item.checkName)
                .setText(R.id.time_create, CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.createDate)))
                .setText(R.id.pingfen, if (item.finalScore != null) item.finalScore else "无")

        val tvZhuangtai = helper.getView<TextView>(R.id.zhuangtai)
        // Views are recycled, so the first bind saves the layout's original ColorStateList in the
        // tag. Later binds for state 5 or an unknown state restore it instead of showing the
        // previous row's color.
        if (tvZhuangtai.tag == null) tvZhuangtai.tag = tvZhuangtai.textColors
        val tvChaoqi = helper.getView<TextView>(R.id.chaoqi)

        // end of the due day, in seconds
        val endTimestamp = CommonFunctions.dateToStamp(CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.endDate)) + " 23:59:59") / 1000
        val diff_t = endTimestamp - CommonFunctions.getCurrTimeStamp()

        // Seconds become hours rounded to two decimals, then days. Locale.US keeps the decimal
        // point so toFloat can parse it. For example, 90000 s gives 25.00 h, about 1.04 days.
        val dayOfLeft = String.format(Locale.US, "%.2f", diff_t.toFloat() / 3600).toFloat() / 24

        if (dayOfLeft > 0) {
            if (dayOfLeft <= 1) {
                tvChaoqi.text = "无"
                tvChaoqi.textColor = 0xff4896e5.toInt()
            } else {
                tvChaoqi.text = "无"
                tvChaoqi.textColor = 0xff4896e5.toInt()
            }
        } else {
            // Overdue days round up: -100000 s gives -27.78 h, -1.157 days, ceil 2.0, shown as
            // "2天". A difference of exactly zero also lands here and shows "0天".
            tvChaoqi.text = "${Math.ceil(Math.abs(dayOfLeft).toDouble()).toString().replace(".0", "")}天"
            tvChaoqi.textColor = 0xfff90101.toInt()
        }

        // States -1 to 4 each set their own text and color, and -1, 0, 3 and 4 share one color.
        if (item.state == -1) {
            tvZhuangtai.text = "未提交"
            tvZhuangtai.textColor = 0xfff2b50f.toInt()
        } else if (item.state == 0) {
            tvZhuangtai.text = "未审核"
            tvZhuangtai.textColor = 0xfff2b50f.toInt()
        } else if (item.state == 1) {
            tvZhuangtai.text = "审核通过"
            tvZhuangtai.textColor = 0xff00933b.toInt()
        } else if (item.state == 2) {
            tvZhuangtai.text = "审核不通过"
            tvZhuangtai.textColor = 0xfff90101.toInt()
        } else if (item.state == 3) {
            tvZhuangtai.text = "反审中"
            tvZhuangtai.textColor = 0xfff2b50f.toInt()
        } else if (item.state == 4) {
            tvZhuangtai.text = "转审中"
            tvZhuangtai.textColor = 0xfff2b50f.toInt()
        } else if (item.state == 5){
            tvZhuangtai.text = "已过期"
            (tvZhuangtai.tag as? ColorStateList)?.let { tvZhuangtai.setTextColor(it) }
        } else {
            tvZhuangtai.text = "未知状态"
            (tvZhuangtai.tag as? ColorStateList)?.let { tvZhuangtai.setTextColor(it) }
        }
    }
}

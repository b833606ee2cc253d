/*
 * Builds each row of a BaseAdapter list from audit-task beans, inflating a new item layout on
 * every getView call. A row shows the title, a short name, the creation and end dates, a days-left
 * or overdue label, and a state label. getItem, getItemId and getCount read the same list by
 * position.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetMyOverCheckListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import org.jetbrains.anko.textColor

class ReporterTaskListAdapter(private val context: Context,
                              private val datas: ArrayList<GetMyOverCheckListResult.AppendDataBean.RowsBean>): BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is not reused, so every call starts from the layout's default texts and
        // colors. This is why states 5 and unknown can leave the color unset.
        val root = LayoutInflater.from(context).inflate(R.layout.view_my_task_item, null)

        val tvTaskName = root.findViewById<TextView>(R.id.task_name)
        tvTaskName.text = datas[position].taskTitle

        val tvShortName = root.findViewById<TextView>(R.id.short_name)
        // username
        val username = if (datas[position].userName.length > 2) {
            datas[position].userName.substring(1, 3)
        } else {
            datas[position].userName
        }
        tvShortName.text = username

        val tvApplyDate = root.findViewById<TextView>(R.id.apply_date)
        tvApplyDate.text = CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].createDate))

        val tvTaskType = root.findViewById<TextView>(R.id.leave_type)
        tvTaskType.text = "任务类型：未知"

        val tvEndTime = root.findViewById<TextView>(R.id.end_time)
        tvEndTime.text = "任务截至到 ${CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].endDate))} 日"

        // (日期差/3600)/24
        val endTimestamp = CommonFunctions.dateToStamp("${CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].endDate))} 23:59:59") / 1000
        val diff_t = endTimestamp - CommonFunctions.getCurrTimeStamp()

        // The formula is the same as in ReporterTaskAdapter: the seconds difference becomes hours
        // rounded to two decimals, then is divided by 24.
        val dayOfLeft = String.format(java.util.Locale.US, "%.2f", diff_t.toFloat() / 3600).toFloat() / 24

        if (dayOfLeft > 0) {
            // A value above zero and up to one day counts as due today.
            if (dayOfLeft <= 1) {
                val tvLeftTime = root.findViewById<TextView>(R.id.left_time)
                tvLeftTime.text = "今天内要完成"
                val tvLeftTime2 = root.findViewById<TextView>(R.id.left_time)
                tvLeftTime2.textColor = 0xfff2b50f.toInt()
            } else {
                val tvLeftTime = root.findViewById<TextView>(R.id.left_time)
                // One is added before flooring, so 2.5 days left gives floor(3.5) = 3, shown as
                // "剩余3天". replace drops the ".0" that the Double adds.
                tvLeftTime.text = "剩余${Math.floor((dayOfLeft + 1).toDouble()).toString().replace(".0", "")}天"
                val tvLeftTime2 = root.findViewById<TextView>(R.id.left_time)
                tvLeftTime2.textColor = 0xff00933b.toInt()
            }
        } else {
            val tvLeftTime = root.findViewById<TextView>(R.id.left_time)
            // Overdue days round up, so -1.157 days becomes 2. A difference of exactly zero shows
            // 0 days.
            tvLeftTime.text = "已逾期${Math.ceil(Math.abs(dayOfLeft).toDouble()).toString().replace(".0", "")}天"
            val tvLeftTime2 = root.findViewById<TextView>(R.id.left_time)
            tvLeftTime2.textColor = 0xfff90101.toInt()
        }

        val tvAction = root.findViewById<TextView>(R.id.leave_action)
        // States -1 to 4 each set text and color, and -1, 0, 3 and 4 share one color.
        if (datas[position].state == -1) {
            tvAction.text = "未提交"
            tvAction.textColor = 0xfff2b50f.toInt()
        } else if (datas[position].state == 0) {
            tvAction.text = "未审核"
            tvAction.textColor = 0xfff2b50f.toInt()
        } else if (datas[position].state == 1) {
            tvAction.text = "审核通过"
            tvAction.textColor = 0xff00933b.toInt()
        } else if (datas[position].state == 2) {
            tvAction.text = "审核不通过"
            tvAction.textColor = 0xfff90101.toInt()
        } else if (datas[position].state == 3) {
            tvAction.text = "反审中"
            tvAction.textColor = 0xfff2b50f.toInt()
        } else if (datas[position].state == 4) {
            tvAction.text = "转审中"
            tvAction.textColor = 0xfff2b50f.toInt()
        } else if (datas[position].state == 5){
            tvAction.text = "已过期"
        } else {
            tvAction.text = "未知状态"
        }

        return root
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are only positions, so an item's id changes when items before it are added or
        // removed.
        return position.toLong()
    }

    /**
     * The count is the live size of the list passed in, because datas is the same list object, not
     * a copy.
     */
    override fun getCount(): Int {
        return datas.size
    }
}

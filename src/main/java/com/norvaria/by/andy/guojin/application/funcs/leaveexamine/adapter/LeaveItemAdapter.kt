/*
 * Fills one list row per leave application from a shared list of beans. Each row shows a short
 * name, the applicant, the dates, the leave type, the length in hours and a coloured status label.
 * The adapter reads the list passed in, so a caller that changes that list must then call
 * notifyDataSetChanged.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter

import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.mvc.model.MyLeaveApplyResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import org.jetbrains.anko.textColor

class LeaveItemAdapter(private val context: FragmentActivity, private val datas: ArrayList<MyLeaveApplyResult.AppendDataBean>) : BaseAdapter() {
    override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {
        // A new row is inflated on every call, and p1 is not reused.
        val view = LayoutInflater.from(context).inflate(R.layout.view_leave_item, null)

        // For names longer than two characters, this shows the characters at index 1 and 2; a
        // five-character name gives its second and third. Shorter names, including empty ones, are
        // shown whole.
        view.findViewById<TextView>(R.id.short_name).text =
                if (datas[p0].userName.length > 2) datas[p0].userName.substring(1, 3)
                else datas[p0].userName
        view.findViewById<TextView>(R.id.leave_name).text = datas[p0].userName + "的请假"
        view.findViewById<TextView>(R.id.apply_date).text = CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[p0].checkDate.toString()))
        view.findViewById<TextView>(R.id.leave_type).text = "请假类型：" + datas[p0].leaveType.dictionaryName
        view.findViewById<TextView>(R.id.leave_start_time).text = "开始时间：" + CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[p0].beginDate.toString()))
        view.findViewById<TextView>(R.id.leave_end_time).text = "结束时间：" + CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[p0].endDate.toString()))
        // The end stamp minus the begin stamp is divided by 3600 and formatted to two decimals.
        // The US locale keeps a dot separator so toFloat can parse the text. The result is then
        // divided by 1000 and formatted again. For millisecond stamps 7,200,000 apart: 7,200,000 /
        // 3600 = 2000, and 2000 / 1000 gives "2.00".
        view.findViewById<TextView>(R.id.leave_long).text = "请假时长：" + String.format("%.2f", String.format(java.util.Locale.US, "%.2f", ((CommonFunctions.dateToStamp(CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[p0].endDate))) -
                CommonFunctions.dateToStamp(CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[p0].beginDate)))) / 3600).toFloat()).toFloat() / 1000) + "小时"

        // State 0 is cancellable, 1 is approved and 2 is refused. Any other state leaves the label
        // as the layout defines it.
        when (datas[p0].state) {
            0 -> {
                //取消请假
                view.findViewById<TextView>(R.id.leave_action).text = "撤销请假"
                view.findViewById<TextView>(R.id.leave_action).textColor = 0xfff2b50f.toInt()
            }
            1 -> {
                //通过审核
                view.findViewById<TextView>(R.id.leave_action).text = "通过审核"
                view.findViewById<TextView>(R.id.leave_action).textColor = 0xff00933b.toInt()
            }
            2 -> {
                //拒绝请假
                view.findViewById<TextView>(R.id.leave_action).text = "请假被拒绝"
                view.findViewById<TextView>(R.id.leave_action).textColor = 0xfff90101.toInt()
            }
        }

        return view
    }

    override fun getItem(p0: Int): Any {
        return datas[p0]
    }

    /**
     * The row position doubles as the item id, so ids are not stable across data changes.
     */
    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

}

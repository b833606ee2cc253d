/*
 * A BaseAdapter that shows a list of GetMyCheckListResult.AppendDataBean audit records as rows.
 * getView builds a fresh row for each position, fills its text fields from the record at that
 * index, and turns the record's check state into a coloured status label. setData swaps the
 * backing list and calls notifyDataSetChanged so the host list redraws. getCount and getItem read
 * the same list, so positions always match the current data.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.GetMyCheckListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import org.jetbrains.anko.textColor

class MoreStationAuditAdapter(private val context: Context, private var datas: List<GetMyCheckListResult.AppendDataBean>) : BaseAdapter() {

    /**
     * convertView is not used, so every call inflates a new row from view_enterprise_apply_item
     * with no parent.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        //获取相应的布局服
        val view = LayoutInflater.from(context).inflate(R.layout.view_enterprise_apply_item, null)

        //id查找
        val shortNameView = view.findViewById<View>(R.id.short_name) as TextView
        var shortPosition: String
        // The badge shows at most the first two characters of positionName: a four-character name
        // such as "ABCD" gives "AB", while names of two or fewer characters, including an empty
        // one, appear whole.
        if (datas[position].positionName.length > 2) {
            shortPosition = datas[position].positionName
            shortPosition = shortPosition.substring(0, 2)
        } else {
            shortPosition = datas[position].positionName
        }

        shortNameView.text = shortPosition
        val leaveNameView = view.findViewById<View>(R.id.leave_name) as TextView
        leaveNameView.text = datas[position].userName + " - " + datas[position].positionName
        val leaveTypeView = view.findViewById<View>(R.id.leave_type) as TextView
        leaveTypeView.text = "企业名称：" + datas[position].enterpriseName
        val leaveStartTimeView = view.findViewById<View>(R.id.leave_start_time) as TextView
        // The timestamp is first extracted with findTimeStamp and then formatted; the arrival date
        // shows the date only, while createDate below also shows the time.
        leaveStartTimeView.text = "到岗日期：" + CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].comeWorkDate))
        val applyDateView = view.findViewById<View>(R.id.apply_date) as TextView
        applyDateView.text = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[position].createDate))
        val leaveEndTimeView = view.findViewById<View>(R.id.leave_end_time) as TextView
        leaveEndTimeView.text = "指导老师：" + datas[position].linkManName
        val leaveLongView = view.findViewById<View>(R.id.leave_long) as TextView
        leaveLongView.text = "老师电话：" + datas[position].linkManMobile
        val linkmanEmailView = view.findViewById<View>(R.id.linkman_email) as TextView
        linkmanEmailView.text = "老师邮箱：" + datas[position].linkManEmail
        val actionView = view.findViewById<View>(R.id.leave_action) as TextView
        // States -1, 0, 3 and 4 use amber, 1 green and 2 red. State 5 and any unlisted value set
        // only the text and keep the layout's default colour.
        if (datas[position].getCheckState() == -1) {
            actionView.text = "未提交"
            actionView.textColor = 0xFFF2B50F.toInt()
        } else if (datas[position].getCheckState() == 0) {
            actionView.text = "未审核"
            actionView.textColor = 0xFFF2B50F.toInt()
        } else if (datas[position].getCheckState() == 1) {
            actionView.text = "审核通过"
            actionView.textColor = 0xFF00933B.toInt()
        } else if (datas[position].getCheckState() == 2) {
            actionView.text = "审核不通过"
            actionView.textColor = 0xFFF90101.toInt()
        } else if (datas[position].getCheckState() == 3) {
            actionView.text = "反审中"
            actionView.textColor = 0xFFF2B50F.toInt()
        } else if (datas[position].getCheckState() == 4) {
            actionView.text = "转审中"
            actionView.textColor = 0xFFF2B50F.toInt()
        } else if (datas[position].getCheckState() == 5) {
            actionView.text = "已过期"
        } else {
            actionView.text = "未知状态"
        }
        return view
    }

    /**
     * This stores the caller's list reference, and the refresh call makes the list view ask for
     * counts and rows again.
     */
    fun setData(datas: List<GetMyCheckListResult.AppendDataBean>) {
        this.datas = datas
        this.notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getCount(): Int {
        return datas.size
    }

    /**
     * The id is just the position, so it changes whenever setData reorders or replaces the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

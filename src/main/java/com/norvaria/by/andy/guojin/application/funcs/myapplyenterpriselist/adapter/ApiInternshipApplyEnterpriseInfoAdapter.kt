/*
 * Shows a list of internship application records as rows, one per AppendDataBean in the backing
 * list. Count and item lookups read that list directly by index. getView builds each row from the
 * record at its position, adds fixed Chinese labels and formats dates through CommonFunctions. The
 * status text and its color come from the record's checkState code.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.GetMyApplyListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import java.util.ArrayList

class ApiInternshipApplyEnterpriseInfoAdapter(
        private val context: Context,
        private val datas: ArrayList<GetMyApplyListResult.AppendDataBean>): BaseAdapter(){

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItem(index: Int): Any {
        return datas[index]
    }

    /**
     * Ids are the row positions, so an id changes whenever the list is reordered.
     */
    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, p1: View?, p2: ViewGroup?): View {
        // Every call inflates a new row; the recycled view and parent arguments go unused.
        val view = LayoutInflater.from(context).inflate(R.layout.view_enterprise_apply_item, null)
        val shortName = view.findViewById<TextView>(R.id.short_name)
        // The short name is the first two characters of positionName, so a five-character name
        // shows only its first two. A name of two or fewer characters shows in full.
        shortName.text = if(datas[position].positionName.length > 2){
            datas[position].positionName.substring(0, 2)
        }else{
            datas[position].positionName
        }
        val leaveName = view.findViewById<TextView>(R.id.leave_name)
        leaveName.text = datas[position].positionName

        val leaveType = view.findViewById<TextView>(R.id.leave_type)
        leaveType.text = "企业名称：" + datas[position].enterpriseName

        val leaveStartTime = view.findViewById<TextView>(R.id.leave_start_time)
        // comeWorkDate goes through findTimeStamp and then TimeStamp2Date, while createDate below
        // uses TimeStamp2DateTime.
        leaveStartTime.text = "到岗日期：" + CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].comeWorkDate))

        val applyDate = view.findViewById<TextView>(R.id.apply_date)
        applyDate.text = "提交于：" + CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[position].createDate))

        val leaveEndTime = view.findViewById<TextView>(R.id.leave_end_time)
        leaveEndTime.text = "指导老师：" + datas[position].linkManName

        val leaveLong = view.findViewById<TextView>(R.id.leave_long)
        leaveLong.text = "老师电话：" + datas[position].linkManMobile

        val linkManEmail = view.findViewById<TextView>(R.id.linkman_email)
        linkManEmail.text = "老师邮箱：" + datas[position].linkManEmail

        val leaveAction = view.findViewById<TextView>(R.id.leave_action)

        // States -1, 0, 3 and 4 share one amber color, 1 is green and 2 is red. State 5 and
        // unknown codes set only the text, so they keep the layout's color. The hex literals are
        // Longs, so toInt turns each into a full-alpha ARGB Int.
        when(datas[position].checkState){
            -1 -> {leaveAction.text = "未提交"; leaveAction.setTextColor(0xFFF2B50F.toInt())}
            0 -> {leaveAction.text = "未审核"; leaveAction.setTextColor(0xFFF2B50F.toInt())}
            1 -> {leaveAction.text = "审核通过"; leaveAction.setTextColor(0xFF00933B.toInt())}
            2 -> {leaveAction.text = "审核不通过"; leaveAction.setTextColor(0xFFF90101.toInt())}
            3 -> {leaveAction.text = "反审中"; leaveAction.setTextColor(0xFFF2B50F.toInt())}
            4 -> {leaveAction.text = "转审中"; leaveAction.setTextColor(0xFFF2B50F.toInt())}
            5 -> {leaveAction.text = "已过期";}
            else -> {leaveAction.text = "未知状态"}
        }
        return view
    }
}

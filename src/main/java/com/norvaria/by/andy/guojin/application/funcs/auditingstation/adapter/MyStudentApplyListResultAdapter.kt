/*
 * Renders student placement applications as rows for an Android list view. getView builds each row
 * from the bean at the same index in datas. It fills in the position, student, enterprise, mentor
 * contact details and formatted dates, and picks a status label from checkState. setData swaps in
 * a new list and asks the list to redraw, so getCount and getView read the current list.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.MyStudentApplyListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import org.jetbrains.anko.find
import org.jetbrains.anko.textColor

class MyStudentApplyListResultAdapter : BaseAdapter {

    private var datas: List<MyStudentApplyListResult.AppendDataBean>

    private val context: Context

    constructor(context: Context, datas: List<MyStudentApplyListResult.AppendDataBean>) {
        this.datas = datas
        this.context = context
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_enterprise_apply_item, null)
        // The badge shows at most the first two characters of positionName: "Manager" becomes
        // "Ma", while a name of two characters or fewer, including an empty one, is shown whole.
        view.find<TextView>(R.id.short_name).text = if(datas.get(position).positionName.length > 2) datas.get(position).positionName.substring(0, 2) else datas.get(position).positionName
        view.find<TextView>(R.id.leave_name).text = datas.get(position).userName  + " - " + datas.get(position).positionName
        view.find<TextView>(R.id.leave_type).text = "企业名称：${datas.get(position).enterpriseName}"
        view.find<TextView>(R.id.leave_start_time).text = "到岗日期：${CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas.get(position).comeWorkDate))}"
        view.find<TextView>(R.id.apply_date).text = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas.get(position).createDate))
        view.find<TextView>(R.id.leave_end_time).text = "企业师傅：${datas.get(position).linkManName}"
        view.find<TextView>(R.id.leave_long).text = "师傅电话：${datas.get(position).linkManMobile}"
        view.find<TextView>(R.id.linkman_email).text = "师傅邮箱：${datas.get(position).linkManEmail}"
        val mLV = view.find<TextView>(R.id.leave_action)
        // States 0 and 2 set both the text and a colour, while 3, 5 and any other value set only
        // the text, so those labels keep the layout's colour. The ARGB literals need toInt because
        // they exceed the Int range.
        if (datas.get(position).checkState == 0) {
            mLV.text = "未审核"
            mLV.textColor = 0xFFF2B50F.toInt()
        } else if (datas.get(position).checkState == 2) {
            mLV.text = "审核通过"
            mLV.textColor = 0xFF00933B.toInt()
        } else if (datas.get(position).checkState == 3) {
            mLV.text = "审核不通过"
        } else if (datas.get(position).checkState == 5) {
            mLV.text = "已过期"
        } else {
            mLV.text = "未知状态"
        }
        return view
    }

    override fun getItem(position: Int): Any {
        return datas.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

    fun setData(datas: List<MyStudentApplyListResult.AppendDataBean>) {
        this.datas = datas
        notifyDataSetChanged()
    }
}

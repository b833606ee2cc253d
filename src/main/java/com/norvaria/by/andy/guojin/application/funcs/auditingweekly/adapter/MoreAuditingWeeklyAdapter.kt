/*
 * Binds MyCheckWeeklyListResult.AppendDataBean records to rows of the view_my_weekly_item layout
 * for a BaseAdapter-backed list. Each row shows the weekly title, an approval-time line built from
 * updateDate, and a status label whose text and color depend on checkState. setData swaps in a
 * whole new list and asks the list view to redraw.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyCheckWeeklyListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import org.jetbrains.anko.textColor

@SuppressLint("SetTextI18n")
class MoreAuditingWeeklyAdapter(private val context: Context, private var datas: List<MyCheckWeeklyListResult.AppendDataBean>) : BaseAdapter() {
    override fun getItem(position: Int): Any {
        return datas[position]
    }

    /**
     * Ids are just row positions, so the same id can point to a different record after setData.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh row is inflated on every call instead of reusing convertView, so each branch
        // below must set both text and color.
        val view = LayoutInflater.from(context).inflate(R.layout.view_my_weekly_item, null)
        val bean = datas[position]
        view.findViewById<TextView>(R.id.weeklyTitle).text = bean.weeklyTitle
        // The updateDate string is converted by CommonFunctions.findTimeStamp and then
        // TimeStamp2DateTime before the label prefix is added.
        view.findViewById<TextView>(R.id.createDate).text = "审批时间：" + CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(bean.updateDate))
        val tv = view.findViewById<TextView>(R.id.checkState)
        // checkState values 0, 1 and 2 each get their own label and color; any other value gets
        // the unknown-state label with the same color as 0.
        when {
            bean.checkState == 0 -> {
                tv.text = "未审核"
                tv.textColor = 0xFFF2B50F.toInt()
            }
            bean.checkState == 1 -> {
                tv.text = "审核通过"
                tv.textColor = 0xFF00933B.toInt()
            }
            bean.checkState == 2 -> {
                tv.text = "审核不通过"
                tv.textColor = 0xFFF90101.toInt()
            }
            else -> {
                tv.text = "未知状态"
                tv.textColor = 0xFFF2B50F.toInt()
            }
        }
        return view
    }

    /**
     * Keeps the new list reference instead of copying it, then notifies so getCount and getView
     * are queried again.
     */
    fun setData(datas: List<MyCheckWeeklyListResult.AppendDataBean>) {
        this.datas = datas
        this.notifyDataSetChanged()
    }
}

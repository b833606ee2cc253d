/*
 * Binds each weekly report entry to a newly inflated row that shows its title, a formatted
 * submission time and a colored review-state label. It reads the list it was given by reference,
 * so the owner changes that list and then calls notifyDataSetChanged.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetMyWeeklyListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import org.jetbrains.anko.textColor

class MyWeeklyListAdapter constructor(context: Context,datas: ArrayList<GetMyWeeklyListResult.AppendDataBean>) : BaseAdapter(){
    private val context = context
    private val datas = datas

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call, and convertView is never reused.
        val view = LayoutInflater.from(context).inflate(R.layout.view_my_weekly_item, null)
        val bean = datas[position]
        view.findViewById<TextView>(R.id.weeklyTitle).text = bean.weeklyTitle
        // createDate is first passed through findTimeStamp, and the result is then formatted by
        // TimeStamp2DateTime.
        view.findViewById<TextView>(R.id.createDate).text = "提交时间："+CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(bean.createDate))
        val checkState = view.findViewById<TextView>(R.id.checkState)
        // checkState 0, 1 and 2 each get their own label and color. Any other value gets the
        // unknown-state label with the same color as 0.
        if(bean.checkState == 0){
            checkState.text = "未审核"
            checkState.textColor = 0xFFF2B50F.toInt()
        }else if(bean.checkState == 1){
            checkState.text = "审核通过"
            checkState.textColor = 0xFF00933B.toInt()
        }else if(bean.checkState == 2){
            checkState.text = "审核不通过"
            checkState.textColor = 0xFFF90101.toInt()
        }else {
            checkState.text = "未知状态"
            checkState.textColor = 0xFFF2B50F.toInt()
        }
        return view
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getCount(): Int {
        return datas.size
    }

    /**
     * The row id is the position, not the entry's ID, so ids shift after an entry is removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

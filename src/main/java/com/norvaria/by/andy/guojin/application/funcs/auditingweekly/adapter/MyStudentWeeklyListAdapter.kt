/*
 * Binds MyStudentWeeklyListResult.AppendDataBean records to rows of the view_my_weekly_item layout
 * for a BaseAdapter-backed list. Each row shows the weekly title, a submission-time line built
 * from createDate, and a status label colored by checkState. setData replaces the list and
 * triggers a redraw.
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
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyStudentWeeklyListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import org.jetbrains.anko.textColor

@SuppressLint("SetTextI18n")
class MyStudentWeeklyListAdapter(private val context: Context, private var data: List<MyStudentWeeklyListResult.AppendDataBean>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Every call inflates a new row and ignores convertView, so nothing from an earlier row is
        // carried over.
        val view = LayoutInflater.from(context).inflate(R.layout.view_my_weekly_item, null)
        val bean = data[position]
        view.findViewById<TextView>(R.id.weeklyTitle).text = bean.weeklyTitle
        // Unlike the approval adapter, the shown date comes from createDate, run through
        // CommonFunctions.findTimeStamp and then TimeStamp2DateTime.
        view.findViewById<TextView>(R.id.createDate).text = "提交时间：" + CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(bean.createDate))
        val tv = view.findViewById<TextView>(R.id.checkState)
        // States 0, 1 and 2 map to distinct labels and colors; any other value, such as 3 or -1,
        // shows the unknown-state label in the state-0 color.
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

    override fun getItem(position: Int): Any {
        return data[position]
    }

    /**
     * Stores the passed list reference as-is and notifies the view so rows are rebuilt from it.
     */
    fun setData(datas: List<MyStudentWeeklyListResult.AppendDataBean>) {
        this.data = datas
        this.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * The id is the row position, not a field of the bean.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

/*
 * Shows each BatchResult.AppendDataBean as one list row with its name, start date and end date. It
 * also marks the row whose activityID equals the Int stored under the Reservoir key BATCH_ID. The
 * adapter keeps the caller's list reference, so its count and rows follow whatever that list holds
 * when the list view is refreshed.
 */
package com.norvaria.by.andy.guojin.application.funcs.batch.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.model.BatchResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.google.gson.reflect.TypeToken

class BatchAdapter(private val context: Context, private val datas: ArrayList<BatchResult.AppendDataBean>) : BaseAdapter() {
    private var layoutInflater: LayoutInflater? = null

    init {
        layoutInflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItem(position: Int): Any {
        return datas!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = layoutInflater!!.inflate(R.layout.view_batch_item, null)
        val batchName = view.findViewById<TextView>(R.id.batch_name)
        // If activityName is null, the row shows a fixed warning text instead of a name.
        batchName.text = if (datas[position].activityName != null) datas[position].activityName else "此批次配置错误，请检查"
        val batchStart = view.findViewById<TextView>(R.id.batch_start_date)
        // The date passes through findTimeStamp and then TimeStamp2Date. A null beginDate shows a
        // no-record text after the prefix, and endDate below follows the same rule.
        batchStart.text = "开始：" + if (datas[position].beginDate != null) CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].beginDate)) else "暂无记录"
        val batchEnd = view.findViewById<TextView>(R.id.batch_end_date)
        batchEnd.text = "截止：" + if (datas[position].endDate != null) CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].endDate)) else "暂无记录"
        // Highlight the batch whose id was stored as the current selection
        if (Reservoir.contains("BATCH_ID")) {
            // BATCH_ID is read on every getView call, so a changed value shows once the list is
            // redrawn. If the key is absent, neither branch runs, and the label and background
            // keep their layout values.
            val batchId: Int = Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {

            }.type)
            LogUtils.e("hahah" + batchId)
            // For example, with BATCH_ID 7, only the row whose activityID is 7 gets the selected
            // label and the colorPrimary background. Every other row gets the choose label on
            // grey.
            if (datas[position].activityID == batchId) {
                val textView = view.findViewById<TextView>(R.id.activity_batch)
                textView.text = "已选批次"
                view.findViewById<RelativeLayout>(R.id.rl_batch).setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
            } else {
                val textView = view.findViewById<TextView>(R.id.activity_batch)
                textView.text = "选择"
                view.findViewById<RelativeLayout>(R.id.rl_batch).setBackgroundColor(Color.parseColor("#D9D9D9"))
            }
        }
        return view
    }
}

/*
 * Shows a list of leave applications and opens a detail screen for the entry the user taps. A
 * caller pushes entries in through setData, which copies them into datas and tells the adapter to
 * redraw. The adapter then reads datas by position for every row. The root view is inflated once
 * and kept in Layout, so the list and its click handler are wired only on the first onCreateView.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveaudit.toBeAuditPages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.leaveaudit.LeaveAuditDetailActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveaudit.mvc.model.MyStudentLeaveApplyResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import org.jetbrains.anko.internals.AnkoInternals

class IAuditedFragment: Fragment() {
    private val datas = ArrayList<MyStudentLeaveApplyResult.AppendDataBean>()
    private val adapter = AuditListAdapter()

    private var Layout: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first call inflates and wires the list. Later calls return the same view, which
        // keeps its adapter and listener.
        if (Layout == null) {
            Layout = inflater.inflate(R.layout.fragment_iaudited, null)
            onCreatingView()
        }
        return Layout!!
    }

    /**
     * 输入为到batches（此处为leaves）的list，需要在list之前确定好值
     */
    fun setData(data: ArrayList<MyStudentLeaveApplyResult.AppendDataBean>) {
        Log.e("count", data.size.toString())
        // Clearing before copying makes each call replace the shown entries rather than append to
        // them. An empty list leaves the list blank.
        datas.clear()
        for (bean in data) {
            datas.add(bean)
        }
        adapter.notifyDataSetChanged()

    }


    /**
     * 系统初始化函数
     */
    private fun onCreatingView() {
        Layout!!.findViewById<ListView>(R.id.listView).adapter = adapter
        Layout!!.findViewById<ListView>(R.id.listView).onItemClickListener = object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // getItemAtPosition goes through the adapter's getItem to datas[position]. That
                // entry is passed with its position as the "index" and "item" extras.
                AnkoInternals.internalStartActivity(requireActivity(), LeaveAuditDetailActivity::class.java,
                        arrayOf<Pair<String, Any?>>("index" to position, "item" to parent.getItemAtPosition(position) as MyStudentLeaveApplyResult.AppendDataBean))
            }

        }
    }



    /**
     * 展示列表的Adapter
     */
    inner class AuditListAdapter: BaseAdapter() {
        override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {
            val v = LayoutInflater.from(context).inflate(R.layout.view_leave_audit_list_item, null)
            // Names longer than two characters show only their characters at indexes 1 and 2, so
            // "ABCD" becomes "BC". Shorter names are shown whole.
            v.findViewById<TextView>(R.id.batch_short_name).text = if (datas[p0].userName.length > 2) datas[p0].userName.substring(1, 3) else datas[p0].userName
            v.findViewById<TextView>(R.id.batch_name).text = datas[p0].userName
            v.findViewById<TextView>(R.id.leave_type).apply {
                var leave = datas[p0].leaveType

                this.text = leave.dictionaryName
            }
            v.findViewById<TextView>(R.id.batch_start_date).text = "开始时间：${CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[p0].beginDate))}"
            v.findViewById<TextView>(R.id.batch_end_date).text = "结束时间：${CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[p0].endDate))}"
            // Reasons over 20 characters are cut to their first 19 plus "...", so a 25-character
            // reason shows 19 characters and the ellipsis. A reason of exactly 20 is shown whole.
            v.findViewById<TextView>(R.id.leave_reason).text =
                    "请假原因：${if(datas[p0].leaveContent.length > 20) datas[p0].leaveContent.substring(0, 19) + "..." else datas[p0].leaveContent}"
            return v
        }

        override fun getItem(p0: Int): Any {
            return datas[p0]
        }

        override fun getCount(): Int {
            return datas.size
        }

        override fun getItemId(p0: Int): Long {
            return p0.toLong()
        }

    }
}

/*
 * Shows approved leave applications in a list. Rows are set from outside with setData. A tap
 * starts LeaveDetailActivity and passes the tapped bean as the "item" extra.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveexamine.leaveTypePages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.LeaveDetailActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter.LeaveItemAdapter
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.mvc.model.MyLeaveApplyResult

import org.jetbrains.anko.support.v4.startActivity

class PassedFragment : Fragment() {
    /**
     * The root is inflated only on the first onCreateView and returned unchanged after that, so
     * the adapter set up below survives re-creation.
     */
    private var Layout: View? = null
    private val data: ArrayList<MyLeaveApplyResult.AppendDataBean> = ArrayList()
    private var adapter: LeaveItemAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (Layout == null) {
            Layout = inflater.inflate(R.layout.fragment_passed, null)
            onCreatingView()
        }
        return Layout!!
    }

    private fun onCreatingView() {
        // The adapter and this fragment share one data list, and setData refills it.
        adapter = LeaveItemAdapter(activity!!, data)
        Layout!!.findViewById<ListView>(R.id.data_list_view).adapter = adapter
        Layout!!.findViewById<ListView>(R.id.data_list_view).setOnItemClickListener { p0, p1, p2, p3 ->
            this.startActivity<LeaveDetailActivity>("item" to p0.getItemAtPosition(p2) as MyLeaveApplyResult.AppendDataBean)
        }
    }

    /**
     * This needs onCreateView to have run first, or adapter!! throws. It clears the list, copies
     * each given bean, then refreshes the list view.
     */
    fun setData(datas: ArrayList<MyLeaveApplyResult.AppendDataBean>) {
        data.clear()
        for (x in datas) data.add(x)
        adapter!!.notifyDataSetChanged()
    }
}

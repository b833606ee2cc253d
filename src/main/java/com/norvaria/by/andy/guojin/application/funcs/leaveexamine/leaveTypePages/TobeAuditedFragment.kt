/*
 * Shows a list of leave applications awaiting audit and opens a detail screen for the one tapped.
 * The root view is inflated once and cached, and the adapter reads the same list that setData
 * refills, so setData must come after the first onCreateView.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveexamine.leaveTypePages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.LeaveDetailActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter.LeaveItemAdapter
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.mvc.model.MyLeaveApplyResult
import org.jetbrains.anko.internals.AnkoInternals

class TobeAuditedFragment : Fragment() {
    private var Layout: View? = null
    private var adapter: LeaveItemAdapter? = null
    private val data = ArrayList<MyLeaveApplyResult.AppendDataBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reusing the cached view stops the adapter and click listener from being rebuilt when the
        // view is requested again.
        if (Layout == null) {
            Layout = inflater.inflate(R.layout.fragment_tobe_audited, null)
            onCreatingView()
        }
        return Layout!!
    }

    private fun onCreatingView() {
        adapter = LeaveItemAdapter(activity!!, data)
        val listView = Layout!!.findViewById<ListView>(R.id.data_list_view)
        listView.adapter = adapter
        Layout!!.findViewById<ListView>(R.id.data_list_view).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Passes the tapped bean to LeaveDetailActivity as the "item" extra.
                AnkoInternals.internalStartActivity(requireActivity(), LeaveDetailActivity::class.java,
                        arrayOf("item" to parent!!.getItemAtPosition(position) as MyLeaveApplyResult.AppendDataBean))
            }
        }
    }

    /**
     * Before onCreateView the adapter is null, so the !! here throws NullPointerException.
     */
    fun setData(datas: ArrayList<MyLeaveApplyResult.AppendDataBean>) {
        // Refilling the list in place keeps the adapter pointing at this same list.
        data.clear()
        for (bean in datas) data.add(bean)
        adapter!!.notifyDataSetChanged()
    }
}

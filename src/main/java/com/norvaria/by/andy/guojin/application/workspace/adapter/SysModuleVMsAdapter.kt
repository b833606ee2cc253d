/*
 * Shows each module as a titled block holding a grid of its items, and each grid is filled by
 * VmItemsAdapter. A click on a grid item builds a fully qualified activity class name from the
 * item's linkUrl, loads that class and hands it with the item name to the FuncClickListener.
 * Whether Reservoir holds a "BATCH_ID" entry decides whether the chosen activity or the batch
 * activity is passed on.
 */
package com.norvaria.by.andy.guojin.application.workspace.adapter

import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.login.mvc.model.ModuleListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

class SysModuleVMsAdapter : BaseAdapter {

    private val moduleListResult: ArrayList<ModuleListResult>
    private val context: FragmentActivity
    /**
     * Receives the resolved class and item name; this adapter never starts an activity itself.
     */
    private val funcClickListener:FuncClickListener

    constructor(context: FragmentActivity, moduleListResult: ArrayList<ModuleListResult>,funcClickListener: FuncClickListener)
    {
        this.moduleListResult = moduleListResult
        this.funcClickListener = funcClickListener
        this.context = context
    }

    override fun getItem(p0: Int): Any {
        return moduleListResult[p0]
    }

    override fun getItemId(p0: Int): Long {
        // The id is just the position, so it does not follow an item if the list changes.
        return p0.toLong()
    }

    override fun getCount(): Int {
        return moduleListResult.size
    }

    override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {
        // A fresh view is inflated on every call, so each row gets its own grid adapter and click
        // listener.
        val v: View = LayoutInflater.from(context).inflate(R.layout.view_module_vm_list, null)
        var vm_title: TextView = v.findViewById(R.id.vm_title)
        vm_title.text = moduleListResult[p0].name

        Log.e("count", moduleListResult[p0].sysModuleVMs!!.size.toString())

        // The grid's positions index this module's item list, which is why the click handler reads
        // items back through mAdapter.
        val mAdapter = VmItemsAdapter(context, moduleListResult[p0].sysModuleVMs!!)
        for (item in moduleListResult[p0].sysModuleVMs)
        {
            Log.e("name", item.name)
        }

        v.findViewById<GridView>(R.id.vms_list).adapter = mAdapter
        v.findViewById<GridView>(R.id.vms_list).setOnItemClickListener {

                // i is a position inside this module's grid, not in moduleListResult.
                adapterView, view, i, l ->

            if((mAdapter.getItem(i) as ModuleListResult.SysModuleVMsBean).linkUrl !=null)
            {
                // Activity class is derived from the module link, e.g. "Batch" -> funcs.batch.BatchActivity
                var activityName:String = "com.norvaria.by.andy.guojin.application.funcs." +
                        (mAdapter.getItem(i) as ModuleListResult.SysModuleVMsBean).linkUrl.toString().toLowerCase() + "." + (mAdapter.getItem(i) as ModuleListResult.SysModuleVMsBean).linkUrl.toString() +
                        "Activity"
                Log.e("activityName", activityName)

                // The match is exact and case sensitive: a "Leave" link would otherwise become
                // funcs.leave.LeaveActivity, and this replaces it with the leaveexamine activity.
                if ((mAdapter.getItem(i) as ModuleListResult.SysModuleVMsBean).linkUrl.toString().equals("Leave"))
                    activityName = "com.norvaria.by.andy.guojin.application.funcs.leaveexamine.LeaveExamineActivity"

                // Class.forName throws when no class matches the built name, and the catch below
                // turns that into a toast.
                try {
                    // Only the presence of the key is checked, not its value.
                    if( Reservoir.contains("BATCH_ID") ) {

                        funcClickListener.FuncClick(Class.forName(activityName), (mAdapter.getItem(i) as ModuleListResult.SysModuleVMsBean).name)

                    }else{

                        CommonFunctions.Toast(context, "请先选择批次")
                        // With no stored batch, the user is sent to BatchActivity, but the title
                        // passed is still the clicked item's name.
                        funcClickListener.FuncClick(Class.forName("com.norvaria.by.andy.guojin.application.funcs.batch.BatchActivity"), (mAdapter.getItem(i) as ModuleListResult.SysModuleVMsBean).name)

                    }
                }catch (ex: Exception) {
                    // Any exception in the block, including one thrown by the listener, ends up
                    // here.
                    ex.printStackTrace()
                    Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show()
                }
            }else{
                // An item without a linkUrl gets the same toast as one whose class cannot be
                // found.
                Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show()
            }
        }

        return v
    }
}

/*
 * Fills each cell of a module's grid with the item's name and, when the item has an icon path, an
 * image that Glide loads from BASE_URL plus that path. SysModuleVMsAdapter reads items back
 * through getItem, so positions here match its click handler.
 */
package com.norvaria.by.andy.guojin.application.workspace.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.login.mvc.model.ModuleListResult
import com.norvaria.by.andy.guojin.common.config.MainConfig

class VmItemsAdapter : BaseAdapter {

    private val moduleListResult: List<ModuleListResult.SysModuleVMsBean>
    private val context: Context

    constructor(context:Context, moduleListResult: List<ModuleListResult.SysModuleVMsBean>)
    {
        this.context = context
        this.moduleListResult = moduleListResult
    }

    override fun getItem(p0: Int): Any {
        return moduleListResult[p0]
    }

    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    override fun getCount(): Int {
        return moduleListResult.size
    }

    override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {
        // A new view is inflated on each call, so no image from an earlier item carries over.
        val v: View = LayoutInflater.from(context).inflate(R.layout.view_vm_item, null)

        v.findViewById<TextView>(R.id.vm_name).text = moduleListResult[p0].name
        if (moduleListResult[p0].icon != null)
            Glide.with(v).load(MainConfig.BASE_URL + moduleListResult[p0].icon).into(v.findViewById<ImageView>(R.id.fun_icon))

        return v
    }
}

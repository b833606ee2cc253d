/*
 * Fills a list with one row per enterprise record, showing only that record's enterprise name in a
 * reused or newly inflated row layout. Count, item and id all read the list given to the
 * constructor.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.EnterpriseList

class EnterpriseListAdapter : BaseAdapter {

    private val context: Context
    private val datas: ArrayList<EnterpriseList.AppendDataBean.RowsBean>

    constructor(context: Context , datas: ArrayList<EnterpriseList.AppendDataBean.RowsBean>) {
        this.context = context
        this.datas = datas
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var convertView: View? = convertView
        if (convertView == null) {

            // Inflates only when no recycled row is passed in; a recycled row keeps its layout and
            // only gets new text below.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_enterprise_list_item, null)
        }

            val tip = convertView!!.findViewById(R.id.title) as TextView

            tip.text = datas[position].enterpriseName


        return convertView
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getCount(): Int {
        return datas.size
    }

    /**
     * The id is the position itself, so the same record gets a different id if it moves in the
     * list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}

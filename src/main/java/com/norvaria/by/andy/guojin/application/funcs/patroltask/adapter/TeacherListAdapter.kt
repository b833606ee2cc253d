/*
 * Binds teacher rows to list items using synthetic accessors from view_teaacher_list_item, showing
 * the name, the mobile and a flag for captains. Each getView call sets or clears every field,
 * including the text and the image, so a recycled view never keeps values from a row it showed
 * before. Item ids are the row positions.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.TeacherListResult
import kotlinx.android.synthetic.main.view_teaacher_list_item.view.*

class TeacherListAdapter(private val context : Context, private val datas: ArrayList<TeacherListResult.AppendDataBean.RowsBean>)
    : BaseAdapter() {

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view2 = convertView
        if(view2 == null)
        {
            // Inflation happens only when no recycled view is given; from then on the same view is
            // rebound in place.
            view2 = LayoutInflater.from(context).inflate(R.layout.view_teaacher_list_item , null)!!
        }
            // A null name or mobile shows empty text.
            if(datas[position].userName != null)
            view2.teacherMame.text=datas[position].userName
            else
                view2.teacherMame.text=""
            if(datas[position].mobile != null)
                view2.teacherMobile.text=datas[position].mobile.toString()
            else
                view2.teacherMobile.text=""
            // Only captains get the flag icon. Other rows show no image.
            if(datas[position].isIsCaptain)
                // The flag bitmap is decoded from resources again on every bind of a captain row.
                view2.isIsCaptain.setImageBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.icon_flag))
            else
                view2.isIsCaptain.setImageDrawable(null)
        return view2
    }
}

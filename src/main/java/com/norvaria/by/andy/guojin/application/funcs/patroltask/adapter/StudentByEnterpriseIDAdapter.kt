/*
 * Binds each student row to a list item showing a short name, student and teacher names with their
 * mobiles, and the position name. A button on each row opens the chat MainActivity with that row's
 * studentID in the "creater" extra. getItem returns the row itself, while getItemId returns the
 * position, so item ids follow list order.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.chat.ui.activity.MainActivity
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.StudentByEnterpriseIDResult

class StudentByEnterpriseIDAdapter(private val contextl : Context,
                                   private val datas : ArrayList<StudentByEnterpriseIDResult.AppendDataBean.RowsBean>)
    : BaseAdapter(){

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
            // A view is inflated only when no recycled view is passed in. Every field is set below
            // on each call, so a reused view shows nothing from its earlier row.
            view2 = LayoutInflater.from(contextl).inflate(R.layout.view_enterprise_student_list_item , null)!!
        }
            // Names longer than two characters show the characters at index 1 and 2; for example,
            // a five-character name shows its second and third characters. Shorter names show in
            // full.
            view2.findViewById<TextView>(R.id.short_name).text = if(datas[position].userName.length > 2)
            {
                datas[position].userName.substring(1, 3);
            }else{
                datas[position].userName
            }
            view2.findViewById<TextView>(R.id.UserName).text = "学生：" + datas[position].userName
            view2.findViewById<TextView>(R.id.Mobile).text = datas[position].mobile
            view2.findViewById<TextView>(R.id.TeacherUserName).text="老师：" + datas[position].teacherUserName
            view2.findViewById<TextView>(R.id.TeacherMobile).text = datas[position].teacherMobile
            view2.findViewById<TextView>(R.id.PositionName).text = datas[position].positionName
            // The listener is replaced on every bind, so a recycled row opens the chat for the row
            // it now shows.
            view2.findViewById<TextView>(R.id.btnOpenTalk).setOnClickListener {
                val intent = Intent(contextl, MainActivity::class.java)
                intent.putExtra("creater", datas[position].studentID)
                contextl.startActivity(intent)
            }
        return view2
    }
}

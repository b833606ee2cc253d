/*
 * Renders internship inspection record rows with the record title, a shortened user name, the
 * submission time and a coloured review status. The status view's default text colours are saved
 * in its tag on first bind. This lets recycled views return to the layout colour for states that
 * have no fixed colour.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.InternshipInspectionTeamRecordListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import org.jetbrains.anko.textColor

class RPTListAdapter(private val context: Context, private val datas: ArrayList<InternshipInspectionTeamRecordListResult.AppendDataBean.RowsBean>) : BaseAdapter() {


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var displayView: View? = convertView
        if (null == displayView) {
            displayView = LayoutInflater.from(context).inflate(R.layout.item_rpt_item, null)!!
        }
            val itemTitle = displayView.findViewById<TextView>(R.id.RPTTitle)
            itemTitle.text = datas[position].recordTitle
            val itemContent = displayView.findViewById<TextView>(R.id.short_name)
            // A name longer than two characters is cut to its second and third characters, so a
            // four-character name "ABCD" shows "BC". Names of one or two characters are shown
            // whole.
            var name = datas[position].userName
            if (name.length > 2) {
                name = name.substring(1, 3)
            }else{
                name = datas[position].userName
            }
            itemContent.text = name

            val dateTime = displayView.findViewById<TextView>(R.id.createDate) //日期
            // createDate goes through CommonFunctions.findTimeStamp and then TimeStamp2DateTime,
            // and the result is placed after the label prefix.
            dateTime.text = "提交时间：" + CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(datas[position].createDate))

            val checkState = displayView.findViewById<TextView>(R.id.checkState)
            // The tag is filled only while it is empty, which is the first bind of this view
            // before any state colour is applied. It therefore holds the layout's original
            // colours, and later binds of the recycled view do not overwrite it.
            if (checkState.tag == null) {
                checkState.tag = checkState.textColors
            }
            // checkState -1 means not submitted, 0 awaiting review, 1 approved and 2 rejected,
            // while 3 and 4 are further review stages. State 5 (expired) and unknown values use
            // the layout's default text colour.
            if (datas[position].checkState == -1) {
                checkState.text = "未提交"
                // The literal is an ARGB Long, and toInt turns it into the signed Int that the
                // text colour expects.
                checkState.textColor = 0xFFF2B50F.toInt()
            } else if (datas[position].checkState == 0) {
                checkState.text = "未审核"
                checkState.textColor = 0xFFF2B50F.toInt()
            } else if (datas[position].checkState == 1) {
                checkState.text = "审核通过"
                checkState.textColor = 0xFF00933B.toInt()
            } else if (datas[position].checkState == 2) {
                checkState.text = "审核不通过"
                checkState.textColor = 0xFFF90101.toInt()
            } else if (datas[position].checkState == 3) {
                checkState.text = "反审中"
                checkState.textColor = 0xFFF2B50F.toInt()
            } else if (datas[position].checkState == 4) {
                checkState.text = "转审中"
                checkState.textColor = 0xFFF2B50F.toInt()
            } else if (datas[position].checkState == 5) {
                checkState.text = "已过期"
                // Restoring the cached colours is needed because a recycled view would otherwise
                // keep the colour of the row it showed before.
                checkState.setTextColor(checkState.tag as ColorStateList)
            } else {
                checkState.text = "未知状态"
                checkState.setTextColor(checkState.tag as ColorStateList)
            }

        return displayView!!
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }
}

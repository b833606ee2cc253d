/*
 * Fills each row of a task list from a list of RowsBean: the title, a short avatar label, the
 * formatted apply and end dates, a remaining-or-overdue day label, and a review-state label.
 * getView inflates a new row on every call and reads only datas[position], so the adapter keeps no
 * state beyond the list it is given. The state block runs after the remaining-time block because
 * state 1 overwrites that label.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytask.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetMyOverCheckListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import java.util.ArrayList
import java.util.Locale

import org.jetbrains.anko.textColor

class MyPrincipalTaskListAdapter(private val context: Context,
                                 private val datas: ArrayList<GetMyOverCheckListResult.AppendDataBean.RowsBean>) : BaseAdapter() {
    /**
     * The row count equals the list size, so an empty list shows no rows.
     */
    override fun getCount(): Int {
        return datas.size
    }

    override fun getItem(p0: Int): Any {
        return datas[p0]
    }

    /**
     * The id is just the position, so it changes if items are reordered.
     */
    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    override fun getView(position: Int, p1: View?, parent: ViewGroup?): View {
        /**
         * 加载列表项视图
         */
        val view = LayoutInflater.from(context).inflate(R.layout.view_my_task_item, null)

        /***********************下面是固定的基础信息填充***********************/
        view.findViewById<TextView>(R.id.task_name).text = datas[position].taskTitle// 抬头
        // Names longer than two characters show indices 1 and 2, so a four-character name shows
        // its second and third characters. Names of two or fewer characters are shown whole.
        view.findViewById<TextView>(R.id.short_name).text = if(datas[position].studentName.length>2){
            datas[position].studentName.substring(1,3)
        }else datas[position].studentName// 头像信息

        view.findViewById<TextView>(R.id.apply_date).text = CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].createDate))// 申请日期
        view.findViewById<TextView>(R.id.leave_type).text = "任务类型：未知"// 申请类型
        view.findViewById<TextView>(R.id.end_time).text = "任务截至到 ${CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].endDate))} 日"// 截至日

        /*************************下面是需要根据情况而改变**************************/
        /*
        * 根据剩余天数设置剩余时间的文字和颜色
        * */
        // 下面计算出剩余时间，并用小时返回计数
        val left_time_to_endDay = (((CommonFunctions.dateToStamp(CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].endDate)) + " 23:59:59"))/1000) - CommonFunctions.getCurrTimeStamp()).toFloat()/3600// 截至日时间-当前时间=剩余时间

        // left_time_to_endDay is the hours from now until 23:59:59 of the end date. This line
        // rounds it to two decimals and turns it into days, so 30 hours left gives 1.25. Locale.US
        // keeps a '.' separator so that toFloat can parse the string.
        val flt2: Float = String.format(Locale.US, "%.2f", left_time_to_endDay.toFloat()).toFloat() / 24

        // Otherwise the overdue days are rounded up, so 36 hours late (-1.5) reads as 2 days.
        // Exactly zero also falls there and reads as 0 overdue days.
        if(flt2>0){ // 说明截至日比当前日晚（时间为剩余
            when {
                /*
                * 剩余不超过一天，表示今天内必须完成
                * */
                flt2 <= 1 -> {
                    view.findViewById<TextView>(R.id.left_time).text = "今天内要完成"
                    view.findViewById<TextView>(R.id.left_time).textColor = 0xfff2b50f.toInt()
                }
                /*
                * 否则将flt2加上1后向下取整，作为剩余天数
                * */
                else -> {
                    // Adding one and flooring counts the current day, so 1.25 becomes 2 days. The
                    // replace strips the ".0" that Double.toString leaves.
                    view.findViewById<TextView>(R.id.left_time).text = "剩余" + Math.floor((flt2+1.0f).toDouble()).toString().replace(".0","") + "天"
                    view.findViewById<TextView>(R.id.left_time).textColor = 0xff00933b.toInt()
                }
            }
        }else { // 如果小于0说明是已经过了截至日的（时间为逾期的天数
            /*
            * 逾期天数向上取整
            * */
            view.findViewById<TextView>(R.id.left_time).text = "已逾期" + Math.ceil(Math.abs(flt2.toDouble())).toString().replace(".0","") + "天"
            view.findViewById<TextView>(R.id.left_time).textColor = 0xfff90101.toInt()
        }

        // State 5 and unknown states set only the text and keep the layout's text color.
        val lfg = view.findViewById<TextView>(R.id.leave_action)
        /*
        * 申请动作
        * */
        when {
            datas[position].state == -1 -> {
                lfg.text = "未提交"
                lfg.textColor = 0xfff2b50f.toInt()
            }
            datas[position].state == 0 -> {
                lfg.text = "未审核"
                lfg.textColor = 0xfff2b50f.toInt()
            }
            datas[position].state == 1 -> {
                lfg.text = "审核通过"
                lfg.textColor = 0xff00933b.toInt()
                // Approved tasks replace the remaining or overdue text and color set above,
                // whatever the deadline.
                view.findViewById<TextView>(R.id.left_time).text = "干得漂亮"
                view.findViewById<TextView>(R.id.left_time).textColor = 0xff00933b.toInt()
            }
            datas[position].state == 2 -> {
                lfg.text = "审核不通过"
                lfg.textColor = 0xfff90101.toInt()
            }
            datas[position].state == 3 -> {
                lfg.text = "反审中"
                lfg.textColor = 0xfff2b50f.toInt()
            }
            datas[position].state == 4 -> {
                lfg.text = "转审中"
                lfg.textColor = 0xfff2b50f.toInt()
            }
            datas[position].state == 5 -> lfg.text = "已过期"
            else -> {
                lfg.text = "未知状态"
            }
        }

        return view
    }
}

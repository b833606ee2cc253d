/*
 * Adapts a list of message senders to a ListView, inflating one view_msg_item row per entry and
 * filling it with the sender's name, message text and formatted time. Rows come back through
 * convertView and are refilled in place. The date goes through CommonFunctions.findTimeStamp and
 * then TimeStamp2DateTime.
 */
package com.norvaria.by.andy.guojin.application.message.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.message.mvc.model.MsgChatListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

/**
 * The message list: one row per person who wrote, with the last message and its time.
 */
class MsgListAdapter(private val context: Context, private val datas: ArrayList<MsgChatListResult.AppendDataBean>) : BaseAdapter() {

    override fun getCount() = datas.size

    override fun getItem(position: Int) = datas[position]

    /**
     * Ids are plain positions, so an item's id changes whenever the list is reordered.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as it is; each of its three texts is set again below, so no old
        // content stays.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.view_msg_item, parent, false)
        val item = datas[position]
        view.findViewById<TextView>(R.id.msg_user).text = item.userName
        view.findViewById<TextView>(R.id.msg_content).text = item.messageContent
        // A null createDate leaves the date blank; "/Date(1546300800000)/" becomes "1546300800"
        // and is then shown as yyyy-MM-dd HH:mm:ss in the device's time zone.
        view.findViewById<TextView>(R.id.msg_date).text =
                if (item.createDate == null) "" else CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(item.createDate))
        return view
    }
}

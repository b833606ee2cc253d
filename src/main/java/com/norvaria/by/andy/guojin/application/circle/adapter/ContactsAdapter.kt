/*
 * Binds a list of contact records to list rows. getView fills each row's name and phone texts,
 * then attaches call and SMS click handlers built from that record's mobile number, which hand off
 * to PhoneUtils. Item ids are plain positions.
 */
package com.norvaria.by.andy.guojin.application.circle.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.PhoneUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.circle.mvc.model.GetMyLinkManResult

/**
 * datas is held as given, and the count, the items and the rows all index into it by ListView
 * position.
 */
class ContactsAdapter(private val context: Context, private val datas: List<GetMyLinkManResult.AppendDataBean>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused when one is passed in. Otherwise the row is inflated with no
        // parent, so it is not attached here and is returned for the ListView to add.
        val convertView = convertView ?: LayoutInflater.from(context).inflate(R.layout.view_contact_item, null)

        convertView.findViewById<TextView>(R.id.user_name).text = datas[position].userName
        convertView.findViewById<TextView>(R.id.user_feel).text = "电话："+datas[position].mobile

        convertView.findViewById<TextView>(R.id.tv_phone).text=datas[position].mobile

        // New listeners are set on every bind, so a recycled row never keeps the previous record's
        // number. mobile must be non-null or this line throws.
        convertView.findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener(callPhone(datas[position].mobile!!))
        convertView.findViewById<LinearLayout>(R.id.ll_message).setOnClickListener(sendSms(datas[position].mobile!!))

        return convertView
    }

    /**
     * Holds the number captured when the row was bound, so a click acts on that row's record.
     */
    private inner class callPhone(private val nums:String):View.OnClickListener{
        @SuppressLint("MissingPermission")
        override fun onClick(v: View?) {
            PhoneUtils.call(nums)
        }

    }
    private inner class sendSms(private val nums:String):View.OnClickListener{
        @SuppressLint("MissingPermission")
        override fun onClick(v: View?) {
            // Passes an empty message body along with the number.
            PhoneUtils.sendSms(nums,"")
        }

    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getCount(): Int {
        return datas.size
    }

    /**
     * Positions double as ids, so an id follows the position and not the record if datas is
     * reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}

/*
 * Lists students' check-in records and opens a review screen for records that have a real check-in
 * time. A parent passes records in through setData, which copies them into signIn and refreshes
 * the inner Adapter. The adapter builds each row from signIn, and the click handler reads the same
 * entries back through getItem. The layout is inflated once and reused on later onCreateView
 * calls.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit.pages

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.signaudit.SignAuditDetailActivity
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.textColor

class SignInAudit : Fragment() {

    /**
     * Cached root view; it is non-null after the first onCreateView, so the list setup in
     * onCreatingView runs only once.
     */
    private var Layout:View?= null
    private val adapter:Adapter by lazy { Adapter() }   // 惰性加载


    private var signIn = ArrayList<StudentsCheckListResult.AppendDataBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (Layout == null){
            Layout = inflater.inflate(R.layout.fragment_sign_in_audit, null)
            onCreatingView()
        }

        return Layout!!
    }

    private fun onCreatingView() {

        Layout!!.findViewById<ListView>(R.id.signInList).adapter = adapter

        // A row counts as checked in only when checkInDate is present and formats to something
        // other than empty or 1900-01-01 00:00:00; the adapter uses the same test for the row
        // status.
        Layout!!.findViewById<ListView>(R.id.signInList).setOnItemClickListener { parent, view, position, id ->

            val item = parent.getItemAtPosition(position) as StudentsCheckListResult.AppendDataBean

            val signInDate = if (item.checkInDate != null) CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(item.checkInDate)) else ""
            if (signInDate != "" && signInDate != null && signInDate != "1900-01-01 00:00:00"){

                // Opens the detail screen with the row position, the record and the check type
                // ConfirmCheckIn as extras; rows without a valid time get a toast instead.
                startActivity<SignAuditDetailActivity>(
                        "index" to position,
                        "item" to item,
                        "CheckType" to "ConfirmCheckIn"
                )
            }
            else {
                CommonFunctions.Toast(context, "尚未打卡")
            }
        }
    }


    fun setData(data: ArrayList<StudentsCheckListResult.AppendDataBean>) {
        // Clearing first makes repeated calls replace the list rather than append to it; entries
        // are copied, so later changes to the caller's list show only after another setData.
        signIn.clear()
        for (i in data){
            signIn.add(i)
        }
        adapter.notifyDataSetChanged()
    }


    inner class Adapter: BaseAdapter() {
        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            // A fresh row is inflated on every call, so the status label starts empty before the
            // append below.
            val view: View = LayoutInflater.from(context).inflate(R.layout.view_sign_audit_item , null)
            val BSN = view.findViewById<TextView>(R.id.batch_short_name)
            // A name longer than two characters shows its characters at indices 1 and 2, so ABCD
            // gives BC; a shorter name shows in full.
            BSN.text = if(signIn[position].userName.length>2) { signIn[position].userName.substring(IntRange(1, 2)) } else { signIn[position].userName }

            val BNT = view.findViewById<TextView>(R.id.batch_name)
            BNT.text = signIn[position].userName

            // A null checkInDate is replaced by a fixed timestamp string, so the formatter still
            // gets an input.
            val signInDate = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(when (signIn[position].checkInDate) { null -> "/Date(-2209017600000)/" else -> signIn[position].checkInDate }))

            val BSD = view.findViewById<TextView>(R.id.batch_start_date)
            BSD.text = "签到时间：" + signInDate

            // An empty or null place shows as a question mark.
            val signInPlace = when(signIn[position].checkInPlace) { ""-> "？" else -> signIn[position].checkInPlace ?: "？"}
            val BED = view.findViewById<TextView>(R.id.batch_end_date)
            BED.text = "签到地点：" + signInPlace

            val SS = view.findViewById<TextView>(R.id.sign_state)

            // Checked-in rows show reviewed or pending according to isCheckInConfirm, and other
            // rows show not checked in; the ARGB colour literals are Longs and are narrowed with
            // toInt.
            when {
                signInDate != "" && signInDate != null && signInDate != "1900-01-01 00:00:00" -> {
                    when {
                        signIn[position].isCheckInConfirm -> {
                            SS.append(" 已审核 ")
                            SS.textColor = 0xFF00933B.toInt()
                        }
                        !signIn[position].isCheckInConfirm -> {
                            SS.append(" 未审核 ")
                            SS.textColor = 0xFFF2B50F.toInt()
                        }
                    }
                }
                else -> {
                    SS.append(" 尚未打卡 ")
                    SS.textColor = 0xFFF2B50F.toInt()
                }
            }

            return view
        }

        override fun getItem(position: Int): Any {

            return signIn[position]
        }

        override fun getCount(): Int {

            return signIn.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }
}

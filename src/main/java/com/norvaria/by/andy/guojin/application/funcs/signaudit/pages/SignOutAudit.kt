/*
 * Shows a list of student sign-out records and lets the user open a record for confirmation. The
 * fragment's inner adapter reads from a shared list that setData replaces, and the list view and
 * click listener read from that same list through the adapter. Each row shows a shortened name,
 * the full name, the converted sign-out time, the sign-out place and a colored status. Tapping a
 * row with a real sign-out time starts SignAuditDetailActivity, and tapping a row without one
 * shows a toast instead.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.signaudit.SignAuditDetailActivity
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions

import kotlinx.android.synthetic.main.fragment_sign_out_audit.view.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.textColor

class SignOutAudit : Fragment() {

    /**
     * Holds the inflated root so that later onCreateView calls return the same view instead of
     * building a new one.
     */
    private var Layout:View? = null
    /**
     * Backing list for the adapter, filled only through setData.
     */
    private var signIn:ArrayList<StudentsCheckListResult.AppendDataBean> = ArrayList()
    private val adapter:Adapter by lazy {
        Adapter()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating only on the first call also means onCreatingView runs once, so the adapter and
        // click listener are attached a single time.
        if (Layout == null){
            Layout = inflater.inflate(R.layout.fragment_sign_out_audit,null)
            onCreatingView()
        }
        return Layout!!
    }

    private fun onCreatingView() {
        Layout!!.findViewById<ListView>(R.id.signOutList).adapter = adapter
        Layout!!.signOutList.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>,
                                     view: View?,
                                     position: Int,
                                     id: Long) {
                val data = parent.getItemAtPosition(position) as StudentsCheckListResult.AppendDataBean
                // A null checkOutDate gives an empty string, and any other value is passed through
                // findTimeStamp and TimeStamp2DateTime.
                val time =
                    if (data.checkOutDate != null)
                        CommonFunctions.TimeStamp2DateTime(
                            CommonFunctions.findTimeStamp(data.checkOutDate.toString())
                        )
                    else
                        ""
                // An empty time, null or the 1900 placeholder counts as not signed out, which
                // matches the status rule in getView.
                if (time == "" || time == null || time == "1900-01-01 00:00:00"){
                    CommonFunctions.Toast(context,"尚未打卡")
                } else {
                    // Passes the row position, the record and the check type ConfirmCheckOut as
                    // extras.
                    startActivity<SignAuditDetailActivity>(Pair("index",position),Pair("item",data),Pair("CheckType","ConfirmCheckOut"))
                }
            }
        })
    }

    /**
     * Copies the given items into the existing list, so the adapter keeps its reference, then
     * tells the list to redraw.
     */
    fun setData(data:ArrayList<StudentsCheckListResult.AppendDataBean>){
        signIn.clear()
        data.forEach { signIn.add(it) }
        adapter.notifyDataSetChanged()
    }

    inner class Adapter :BaseAdapter(){


        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A new row is inflated on every call and convertView is ignored, so append below adds
            // to the layout's original label text each time.
            val v = LayoutInflater.from(context).inflate(R.layout.view_sign_audit_item, null)
            val shortName = v.findViewById<TextView>(R.id.batch_short_name)
            // Names longer than two characters show characters 1 and 2, so a three-character name
            // "abc" shows "bc". Shorter names are shown whole.
            shortName.text = if (signIn[position].userName.length > 2){
                signIn[position].userName.substring(1,3)
            } else {
                signIn[position].userName
            }
            val name = v.findViewById<TextView>(R.id.batch_name)
            name.text = signIn[position].userName

            // A missing date is replaced by a fixed timestamp string, so it goes through the same
            // conversion and status check as real dates.
            val date = if (signIn[position].checkOutDate != null){
                signIn[position].checkOutDate.toString()
            } else {
                "/Date(-2209017600000)/"
            }
            val dateFormat = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(date))
            val sDate = v.findViewById<TextView>(R.id.batch_start_date)
            sDate.text = "签退时间：$dateFormat"
            val eDate = v.findViewById<TextView>(R.id.batch_end_date)
            // Both an empty place and a null place display a question mark.
            eDate.text = "签退地点：${if (signIn[position].checkOutPlace != "") if (signIn[position].checkOutPlace != null) signIn[position].checkOutPlace else "？" else "？"}"
            val checkState = v.findViewById<TextView>(R.id.sign_state)
            // The order of checks matters: an unset time shows the not-signed-out label before the
            // confirmation flag is looked at, and the same color is used for the unconfirmed case.
            if (dateFormat == "" || dateFormat == null || dateFormat == "1900-01-01 00:00:00"){
                checkState.append(" 尚未打卡 ")
                checkState.textColor = 0xFFF2B50F.toInt()
            } else if (signIn[position].isCheckOutConfirm ) {
                checkState.append(" 已审核 ")
                checkState.textColor = 0xFF00933B.toInt()
            } else if (!signIn[position].isCheckOutConfirm){
                checkState.append(" 未审核 ")
                checkState.textColor = 0xFFF2B50F.toInt()
            }
            return v
        }

        override fun getItem(position: Int): Any {
            return signIn[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return signIn.size
        }

    }

}

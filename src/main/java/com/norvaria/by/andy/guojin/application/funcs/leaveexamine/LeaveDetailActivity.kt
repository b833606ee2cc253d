/*
 * Shows one leave application, passed in through the launching intent, as a read-only detail
 * screen. onCreate inflates the layout, then initView copies the applicant name, review state,
 * leave type, start and end times, duration and reason into the synthetic view references. Back
 * navigation comes from either the title bar listener or the toolbar home item.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveexamine

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.mvc.model.MyLeaveApplyResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_leave_detail.*
import org.jetbrains.anko.setTextColor

class LeaveDetailActivity : BaseAppCompatActivity() {
   /**
    * Read lazily from the "item" extra on first use, inside initView; a missing extra makes the
    * cast throw.
    */
   private val item: MyLeaveApplyResult.AppendDataBean by lazy{
      intent.getSerializableExtra("item") as MyLeaveApplyResult.AppendDataBean
   }
   private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
      override fun onClicked(v: View?, action: Int, extra: String?) {
         // 2: left button clicked, 1: left text clicked
         if (action == 2 || action == 1) {
            this@LeaveDetailActivity.onBackPressed()
         }
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      StatusBarUnit(this).showGoBackBtn()
      setContentView(R.layout.activity_leave_detail)
      // Must follow setContentView, since the synthetic view fields resolve against the inflated
      // layout.
      initView()
      titlebar.setBackgroundResource(R.drawable.shape_gradient)
      titlebar.setListener(OnTitleBarListener())
   }

   override fun onOptionsItemSelected(item: MenuItem?): Boolean {
      // Home finishes the activity, but the event is still passed on to the superclass.
      if (item!!.itemId == android.R.id.home) {
         finish()
      }
      return super.onOptionsItemSelected(item)
   }

   private fun initView() {
      // Names longer than two characters show their second and third characters, so a
      // three-character name drops its first one.
      short_name.text = if (this.item.userName.length > 2) {
         this.item.userName.substring(1, 3)
      } else {
         this.item.userName
      }
      long_name.text = this.item.userName
      // States outside 0 to 2 leave the label as the layout set it.
      when (this.item.state) {
         0 -> {
            leave_state.text = "等待审核"
            leave_state.setTextColor(0xFFF2B50F.toInt())
         }
         1 -> {
            leave_state.text = "通过审核"
            leave_state.setTextColor(0xFF00933B.toInt())
         }
         2 -> {
            leave_state.text = "请假被拒绝"
            leave_state.setTextColor(0xFFF90101.toInt())
         }
         else -> {}
      }
      val leaveType = this.item.leaveType
      leave_type_text.text = leaveType.dictionaryName
      leave_start_time_text.text = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(this.item.beginDate.toString()))
      // The duration line below divides the millisecond difference by 3600 and rounds it to two
      // decimals in US locale so that toFloat can parse it, then divides by 1000; for example,
      // 7,200,000 ms gives 2000 and is shown as 2.00.
      leave_end_time_text.text = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(this.item.endDate.toString()))
      // Leave duration in hours, derived from millisecond timestamps
      leave_long_text.text = "${String.format("%.2f", String.format(java.util.Locale.US, "%.2f", ((CommonFunctions.dateToStamp(CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(this.item.endDate))) - CommonFunctions.dateToStamp(
         CommonFunctions.TimeStamp2DateTime(
            CommonFunctions.findTimeStamp(this.item.beginDate)))) / 3600).toFloat()).toFloat() / 1000)}小时"
      leave_reason_text.text = this.item.leaveContent
   }
}

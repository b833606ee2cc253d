/*
 * Shows one student leave application passed in the intent and lets a teacher approve or refuse
 * it. The record comes from the "item" serializable extra, and the logged-in user is read from the
 * Reservoir cache under "USER_INFO". Both are lazy, so neither is read until initView or
 * SubmitData first touches it. initView fills the labels and, for state 1, hides the buttons and
 * locks the comment field. Each button calls SubmitData with a state code, which signs the
 * request, sends it on an IO thread and handles the reply on the main thread, closing the screen
 * on success.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveaudit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveaudit.mvc.model.LeaveAuditResult
import com.norvaria.by.andy.guojin.application.funcs.leaveaudit.mvc.model.MyStudentLeaveApplyResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_leave_audit_detail.*

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LeaveAuditDetailActivity : BaseAppCompatActivity() {

     /**
      * The cast runs on first access in initView, so a missing or differently typed extra fails
      * there rather than at launch.
      */
     private val item: MyStudentLeaveApplyResult.AppendDataBean by lazy {
          intent.getSerializableExtra("item") as MyStudentLeaveApplyResult.AppendDataBean
     }
     private val index: Int by lazy {
          intent.getIntExtra("index",-1)
     }

     /**
      * The TypeToken gives Reservoir the concrete type to deserialize; the cache is first read
      * when a button is pressed.
      */
     private val loginResult:LoginResult by lazy {
          Reservoir.get<LoginResult>("USER_INFO",object :TypeToken<LoginResult>(){}.type)
     }

     override fun onCreate(savedInstanceState: Bundle?) {
          super.onCreate(savedInstanceState)
          StatusBarUnit(this).showGoBackBtn()
          // This must run before initView, because the synthetic view references resolve against
          // this inflated layout.
          setContentView(R.layout.activity_leave_audit_detail)
          initView()
          (titlebar as CommonTitleBar).setBackgroundResource(R.drawable.shape_gradient)
          (titlebar as CommonTitleBar).setListener(OnTitleBarListener())
          (refuse_btn as Button).setOnClickListener { refuseBtnClick() }
          (agree_btn as Button).setOnClickListener { agreeBtnClick() }
     }

     /**
      * The avatar text takes the characters at indices 1 and 2 of names longer than two
      * characters, so "ABCD" shows "BC"; shorter names are shown whole. For the duration, both
      * dates are turned into date-time strings and back into stamps, and the difference is divided
      * by 3600 and then by 1000. With millisecond stamps, a 5,400,000 gap gives 1500, then
      * "1.50小时". The inner format uses Locale.US so its decimal point parses back as a float.
      */
     private fun initView(){
          (imageView2 as TextView).text = if (item.userName.length>2) item.userName.substring(1,3) else item.userName
          (textView2 as TextView).text = item.userName
          (leave_type_text as TextView).text = item.leaveType.dictionaryName
          (leave_start_time_text as TextView).text = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(item.beginDate))
          (leave_end_time_text as TextView).text = CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(item.endDate))
          (leave_reason_text as TextView).text = item.leaveContent
          (leave_long_text as TextView).text = String.format("%.2f", (String.format(Locale.US, "%.2f", ((
                  ( CommonFunctions.dateToStamp(CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(item.endDate)))
                          -CommonFunctions.dateToStamp(CommonFunctions.TimeStamp2DateTime(CommonFunctions.findTimeStamp(item.beginDate)))) / 3600).toFloat())).toFloat() / 1000)) + "小时"
          if (item.state==1) {
               (bottom_navigation_bar as LinearLayout).visibility = View.GONE//隐藏底部菜单
          }
          //如果当前请假记录是已处理状态，那么老师签名的文本框设置为不可编辑状态
          if (item.state==1) {
               (confirm_reason as EditText).isEnabled = false
          }
     }

     fun refuseBtnClick(){
          SubmitData(2)
     }

     fun agreeBtnClick(){
          SubmitData(1)
     }

     /**
      * Refuse passes 2 and agree passes 1. The check code is the MD5 of the record id, the current
      * millis, "GJCheck" and the user ID, cut to characters 8 through 23. That is 16 characters,
      * and it is sent with the same timestamp.
      */
     private fun SubmitData(state :Int){
          val timeStamp = System.currentTimeMillis()
          val verify = MD5Unit.MD5(item.id.toString() + timeStamp.toString() + "GJCheck" + loginResult.getAppendData().getID().toString())
          val code = verify.substring(8, 24)

          NetworkHelper.getObjectNetworkServer().ConfirmLeaveApply(
                  loginResult.appendData.id,
                  item.id,
                  (confirm_reason as EditText).text.toString(),
                  state,
                  timeStamp,
                  code)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(object : Observer<LeaveAuditResult> {
                       // A null reply throws here; RxJava's subscribe wrapper routes that to
                       // onError, which shows the retry toast.
                       override fun onNext(t: LeaveAuditResult?) {
                           when(t){
                               null -> throw NullPointerException()
                               else -> {
                                   // Result type 0 is success, so the screen closes; any other
                                   // value only shows the server's message and leaves the screen
                                   // open to try again.
                                   when(t.getResultType()){
                                       0 -> {
                                           CommonFunctions.Toast(this@LeaveAuditDetailActivity,t.message)
                                           finish()
                                       }
                                       else -> {
                                           CommonFunctions.Toast(this@LeaveAuditDetailActivity,t.message)
                                       }
                                   }
                               }
                           }
                       }

                       override fun onCompleted() {
                       }

                       // Network or parsing failures show a fixed retry message and keep the
                       // entered comment on screen.
                       override fun onError(e: Throwable?) {
                           CommonFunctions.Toast(this@LeaveAuditDetailActivity,"数据提交失败，请重试")
                       }

                  })
     }

     /**
      * Title-bar actions 1 and 2 both go back; every other action is ignored.
      */
     private inner class OnTitleBarListener: CommonTitleBar.OnTitleBarListener {
          override fun onClicked(v: View?, action: Int, extra: String?) {
               when(action){
                    2 -> onBackPressed()
                    1 -> onBackPressed()
               }
          }
     }
}

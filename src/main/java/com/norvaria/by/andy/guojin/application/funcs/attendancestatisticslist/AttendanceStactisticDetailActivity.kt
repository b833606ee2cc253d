/*
 * Shows one attendance statistics item, passed as the serializable "item" extra. It fills four
 * count fields and a circle chart driven by the cll percentage string. It also draws an area chart
 * of the sign-in, sign-out, leave and unsigned counts. Title bar actions 1 and 2 go back.
 */
package com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist.bean.AttendanceStatisticsBean
import com.norvaria.by.andy.guojin.common.view.chart.AreaChart01View
import com.norvaria.by.andy.guojin.common.view.chart.CircleChart04View
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.util.LinkedList

class AttendanceStactisticDetailActivity : AppCompatActivity() {

  /**
   * The extra is read lazily, on first use in onCreate. If it is absent, the cast yields null and
   * the first !! below throws a NullPointerException.
   */
  private val SouceBean by lazy {
    intent.getSerializableExtra("item") as AttendanceStatisticsBean.AppendDataBean?
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_attendance_stactistic_detail)
    this.findViewById<CommonTitleBar>(R.id.titlebar).setBackgroundResource(R.drawable.shape_gradient)
    this.findViewById<CommonTitleBar>(R.id.titlebar).setListener(OnTitleBarListener())
    val tv_zong = this.findViewById<TextView>(R.id.tv_zong)
    tv_zong.setText(SouceBean!!.zts.toString())
    val tv_zgs = this.findViewById<TextView>(R.id.tv_zgs)
    tv_zgs.setText(SouceBean!!.qdcs.toString())
    val tv_jdsx = this.findViewById<TextView>(R.id.tv_jdsx)
    tv_jdsx.setText(SouceBean!!.qtcs.toString())
    val tv_dgs = this.findViewById<TextView>(R.id.tv_dgs)
    tv_dgs.setText(SouceBean!!.qdwcs.toString())
    val ccv_zong = this.findViewById<CircleChart04View>(R.id.ccv_zong)
    // cll is a percent string. "66.7%" loses its sign and truncates to 66.
    ccv_zong.setPercentage(
        "处理率",
        SouceBean!!.cll,
        SouceBean!!.cll.replace("%", "").toDouble().toInt())
    val acv_chengji: AreaChart01View
    //设置表格上的显示值
    val dataList = LinkedList<Double>()
    // The values and the labels at 173 are added in matching order: 0.0 with "", qdcs with 签到,
    // qtcs with 签退, qjs with 请假 and qdwcs with 未签. Adding or removing a point must change both
    // lists.
    dataList.add(0.0)
    dataList.add(SouceBean!!.qdcs.toDouble())
    dataList.add(SouceBean!!.qtcs.toDouble())
    dataList.add(SouceBean!!.qjs.toDouble())
    dataList.add(SouceBean!!.qdwcs.toDouble())
    val xs = ArrayList<String>()
    xs.add("")
    xs.add("签到")
    xs.add("签退")
    xs.add("请假")
    xs.add("未签")
    acv_chengji =
        this.findViewById<AreaChart01View>(R.id.acv_chengji)
    acv_chengji.initView(dataList, xs, "考勤折线")
  }

  private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
    override fun onClicked(v: View?, action: Int, extra: String?) {
      // Both action codes 1 and 2 lead back; every other action is ignored.
      if (action == 2 || action == 1) {
        this@AttendanceStactisticDetailActivity.onBackPressed()
      }
    }

  }
}

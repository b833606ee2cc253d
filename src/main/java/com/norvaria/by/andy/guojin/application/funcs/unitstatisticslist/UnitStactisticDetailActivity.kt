/*
 * Shows one unit's statistics, taken from the serialized item extra in the intent. Four counts go
 * into text views, and the overall rate drives a circle chart. Three percentages after a leading
 * zero make up the points of an area chart.
 */
package com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist.model.UnitStatisticsBean
import com.norvaria.by.andy.guojin.common.view.chart.AreaChart01View
import com.norvaria.by.andy.guojin.common.view.chart.CircleChart04View
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import java.util.ArrayList
import java.util.LinkedList

class UnitStactisticDetailActivity : AppCompatActivity() {

    /**
     * Read lazily on first use in onCreate, when the intent is available; if the extra is absent
     * the cast gives null and the first !! throws.
     */
    private val SouceBean: UnitStatisticsBean.AppendDataBean? by lazy {
        intent.getSerializableExtra("item") as UnitStatisticsBean.AppendDataBean?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unit_stactistic_detail)
        val title_bar: CommonTitleBar = findViewById(R.id.titlebar)
        title_bar.setBackgroundResource(R.drawable.shape_gradient)
        title_bar.setListener(OnTitleBarListener())
        findViewById<TextView>(R.id.tv_zong).text = SouceBean!!.ysxx.toString()
        findViewById<TextView>(R.id.tv_zgs).text = SouceBean!!.zgs.toString()
        findViewById<TextView>(R.id.tv_jdsx).text = SouceBean!!.sxjds.toString()
        findViewById<TextView>(R.id.tv_dgs).text = SouceBean!!.dgs.toString()

        // The rate string is passed as text and, without its percent sign, as a whole number:
        // "85.5%" becomes 85.5 and then 85.
        findViewById<CircleChart04View>(R.id.ccv_zong).setPercentage("实习率", SouceBean!!.zgsxl, SouceBean!!.zgsxl.replace("%", "").toDouble().toInt())

        // Points and labels line up by index. The leading 0.0 with an empty label starts the line
        // at zero, and the last point is the remainder of the rate, such as 100 - 85.5 = 14.5.
        val linkedList = LinkedList<Double>()
        linkedList.add(0.0)
        linkedList.add(SouceBean!!.zgsxl.replace("%", "").toDouble())
        linkedList.add(SouceBean!!.sxjdl.replace("%", "").toDouble())
        linkedList.add(100.0 - SouceBean!!.zgsxl.replace("%", "").toDouble())

        val stringList = ArrayList<String>()
        stringList.add("")
        stringList.add("在岗率")
        stringList.add("基地实习率")
        stringList.add("待岗率")

        findViewById<AreaChart01View>(R.id.acv_chengji).initView(linkedList, stringList, "实习折线")
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // 2: left button, 1: left text
            when (action) {
                2 -> onBackPressed()
                1 -> onBackPressed()
            }
        }

    }
}

/*
 * Shows a screen with a gradient title bar and a donut pie chart of two fixed counts. onCreate
 * sets the layout first and only then builds the chart and wires the title bar, because every
 * findViewById needs the inflated layout. Title bar actions 1 and 2 and the toolbar home item
 * leave the screen. Tapping the right custom view only shows a short toast.
 */
package com.norvaria.by.andy.guojin.application.funcs.cyclestatistics

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class CycleStatisticsActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_cycle_statistics)
        onCreatingView()

        findViewById<CommonTitleBar>(R.id.titlebar).setBackgroundResource(R.drawable.shape_gradient)
        findViewById<CommonTitleBar>(R.id.titlebar).setListener(OnTitleBarListener())
        val rightCustomView = findViewById<CommonTitleBar>(R.id.titlebar).rightCustomView
        rightCustomView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(this@CycleStatisticsActivity, "敬请期待",0).show()
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the home item is handled: finish() runs, then the superclass still receives the
        // item and its result is returned.
        when (item!!.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }


    private fun onCreatingView() {
        val mChart = findViewById<PieChart>(R.id.pieChart)
        // With percent values on, each slice is labelled with its share of the total rather than
        // its raw value.
        mChart.setUsePercentValues(true)
        mChart.setDrawCenterText(true)
        mChart.centerText = "实习周记"
        mChart.setCenterTextColor(Color.rgb(41, 130, 189))
        //圆环中描述的字体大小
        mChart.setCenterTextSize(16f)
        mChart.setDrawHoleEnabled(true)
        mChart.setHoleColor(Color.WHITE)
        // The hole radius 50 and the transparent circle radius 60 are percentages of the chart
        // radius. This leaves a translucent white ring, alpha 110 of 255, around the hole.
        mChart.setHoleRadius(50f)
        mChart.setTransparentCircleColor(Color.WHITE)
        mChart.setTransparentCircleAlpha(110)
        mChart.setTransparentCircleRadius(60f)
        //图标是否可以旋转
        mChart.isRotationEnabled = false
        //图标的旋转角度
        mChart.rotationAngle = 0f
        mChart.description = Description().apply { text = "" }

        val mLegend = mChart.legend
        mLegend.position = Legend.LegendPosition.BELOW_CHART_CENTER
        //设置动画
        mChart.animateX(1000)

        // With 500 and 198 the total is 698, so the labels read about 71.6% and 28.4%.
        val entries = ArrayList<PieEntry>()
        entries.add(PieEntry(500f, "已审核"))
        entries.add(PieEntry(198f, "未审核"))
        val dataSet = PieDataSet(entries, "")
        //设置饼状图Item之间的间隙
        dataSet.sliceSpace=1f
        //点击后Item高出的数值
        dataSet.selectionShift=5f
        //饼状图Item 描述字样的大小
        dataSet.valueTextSize=13f
        //给每个饼状图Item指定对应的颜色
        val colors = ArrayList<Int>()
        // Colors go to entries by index: the first to the 500 slice, the second to the 198 slice.
        colors.add(Color.rgb(140, 235, 255))
        colors.add(Color.rgb(255, 210, 140))
        dataSet.colors=colors
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(13f)
        mChart.data=data
        // undo all highlights
        mChart.highlightValue(null)
        // Redraws with the data just set. Highlights were cleared just before, so no slice starts
        // raised by the selection shift.
        mChart.invalidate()
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // left-side title bar actions
            when (action) {
                // Actions 1 and 2 both go back through onBackPressed, and any other action value
                // is ignored.
                2, 1 -> this@CycleStatisticsActivity.onBackPressed()
            }
        }
    }

}

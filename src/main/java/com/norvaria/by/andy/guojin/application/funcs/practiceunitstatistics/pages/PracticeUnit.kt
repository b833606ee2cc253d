/*
 * Shows a donut-shaped pie chart of three fixed counts of internship units as percentages.
 * onCreateView inflates the layout once into Layout and then calls onCreatingView. That method
 * styles the chart, builds one data set from three hard-coded entries and passes it to the chart.
 * Later calls return the stored view unchanged.
 */
package com.norvaria.by.andy.guojin.application.funcs.practiceunitstatistics.pages

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norvaria.by.andy.guojin.R
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

import java.util.ArrayList

class PracticeUnit : Fragment() {

    private var Layout: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (Layout == null) {
            // Inflating with a null parent means no layout params from container are applied to
            // the root view.
            Layout = inflater.inflate(R.layout.fragment_practice_unit, null)
            onCreatingView()
        }
        return Layout!!
    }

    private fun onCreatingView() {
        //1. 设置图表样式

        val chart = Layout!!.findViewById<PieChart>(R.id.pieChart)

        // Percent mode divides by the total of 748, so 500 gives about 66.8%, 198 about 26.5% and
        // 50 about 6.7%. Each is shown with the sign PercentFormatter adds.
        chart.setUsePercentValues(true)
        //下面属性是设置中间是否有文字和样式
        chart.setDrawCenterText(true)
        chart.centerText = "实习单位"
        chart.setCenterTextColor(Color.rgb(41, 130, 189));
        chart.setCenterTextSize(16f)
        //这是设置中间圆的颜色，看起来就像是做成了圆环一样
        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(Color.WHITE);
        chart.setHoleRadius(50f)
        chart.setTransparentCircleColor(Color.WHITE)//半透明圆圈颜色
        chart.setTransparentCircleAlpha(110);//半透明圆圈的透明度
        chart.setTransparentCircleRadius(60f);//设置半透明圆圈的半径
        chart.setRotationEnabled(false)//设置饼图是否可以手动旋转
        chart.setRotationAngle(0f)//设置饼图旋转角度

        //设置描述
        val description = Description()
        description.text = ""
        chart.description = description
        //设置标签样式
        val legend = chart.legend
        legend.position = Legend.LegendPosition.BELOW_CHART_CENTER

        // 动画
        chart.animateX(1000)

        //初始化数据和PieDataSet对象
        val entries = ArrayList<PieEntry>()
        entries.add(PieEntry(500f, "有单位"))
        entries.add(PieEntry(198f, "待审核"))
        entries.add(PieEntry(50f, "无单位"))
        val dataSet = PieDataSet(entries, "")

        dataSet.sliceSpace = 1f
        //选中态多出的长度
        dataSet.selectionShift = 5f

        //设置值的字体大小
        dataSet.valueTextSize = 13f
        //设置饼块颜色
        val colorList = ArrayList<Int>()
        // Colours match entries by index, so the third colour, added only in this chart, goes to
        // 无单位.
        colorList.add(Color.rgb(140, 235, 255))
        colorList.add(Color.rgb(255, 210, 140))
        colorList.add(Color.rgb(73, 179, 51))
        dataSet.colors = colorList

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(13f)
        chart.data = data
        // Clearing any highlight and then invalidating makes the chart draw the new data with no
        // slice selected.
        chart.highlightValue(null)
        chart.invalidate()

    }
}

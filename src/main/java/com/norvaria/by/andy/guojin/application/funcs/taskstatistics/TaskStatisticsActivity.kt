/*
 * Builds a task statistics screen with a title bar and a donut-style pie chart of three fixed
 * slices. The title bar's left button and left text go back, and its right custom view only shows
 * a short toast. The chart is set up in onCreatingView. That has to run after setContentView,
 * because it reaches the chart through the layout's synthetic view property.
 */
package com.norvaria.by.andy.guojin.application.funcs.taskstatistics

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_task_statistics.*

class TaskStatisticsActivity:BaseAppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_task_statistics)
        onCreatingView()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.rightCustomView.setOnClickListener({
            Toast.makeText(this,"敬请期待", Toast.LENGTH_SHORT).show()
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home item finishes the activity, but the item is still passed to the superclass and
        // its result is returned.
        if (item!!.itemId == android.R.id.home) {// 点击导航栏"返回"按钮时，返回
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onCreatingView() {
        // With percent values on, each slice is drawn as its share of the total: 500 out of
        // 500+198+50=748 shows about 66.8%.
        pieChart!!.setUsePercentValues(true)
        pieChart!!.setDrawCenterText(true)
        pieChart!!.centerText = "实习任务"
        pieChart!!.setCenterTextColor(Color.rgb(41,130, 189))
        pieChart!!.setCenterTextSize(16f)
        pieChart!!.isDrawHoleEnabled = true
        pieChart!!.setHoleColor(Color.WHITE)
        // The hole takes 50 percent of the radius and the translucent ring reaches 60 percent,
        // leaving a 10 percent band around the hole.
        pieChart!!.holeRadius = 50f
        pieChart!!.setTransparentCircleColor(Color.WHITE)
        pieChart!!.transparentCircleAlpha = 110
        pieChart!!.transparentCircleRadius = 60f
        pieChart!!.isRotationEnabled = false
        pieChart!!.rotationAngle = 0f
        val _description = Description()
        _description.text = ""
        pieChart!!.description = _description
        val _legend = pieChart!!.legend
        _legend.position = Legend.LegendPosition.BELOW_CHART_CENTER
        pieChart!!.animateX(1000)
        val _list = ArrayList<PieEntry>()
        _list.add(PieEntry(500f, "已审核"))
        _list.add(PieEntry(198f, "待审核"))
        _list.add(PieEntry(50f, "未交"))
        val _dataSet = PieDataSet(_list, "")
            _dataSet.sliceSpace = 1f
            _dataSet.selectionShift = 5f
            _dataSet.valueTextSize = 13f
        // Colours are matched to entries by position, so the first colour goes to the first entry;
        // if there were more entries than colours, the colours would repeat from the start.
        val _colors = ArrayList<Int>()
            _colors.add(Color.rgb(140,235,255))
            _colors.add(Color.rgb(255,210,140))
            _colors.add(Color.rgb(73,179, 51))
            _dataSet.colors = _colors
        val _data = PieData(_dataSet)
            _data.setValueFormatter(PercentFormatter())
            _data.setValueTextColor(Color.WHITE)
            _data.setValueTextSize(13f)
            pieChart!!.data = _data
            // Passing null clears any highlighted slice before invalidate forces the redraw.
            pieChart!!.highlightValue(null)
            pieChart!!.invalidate()
    }

    // Actions 1 and 2 both go back through onBackPressed; any other action code is ignored.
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

/*
 * Shows a patrol pie chart of two counts fixed in code, patrolled and not patrolled, as
 * percentages of their sum. onCreate inflates the layout before onCreatingView, because that
 * method looks up the chart by id. Going back works through the home menu item or the title bar's
 * left button or text. The title bar's right custom view only shows a toast.
 */
package com.norvaria.by.andy.guojin.application.funcs.inspectionstatistics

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

import java.util.ArrayList

class InspectionStatisticsActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_inspection_statistics)
        // Must run after setContentView, or findViewById finds no chart.
        onCreatingView()
        (findViewById<CommonTitleBar>(R.id.titlebar)).setBackgroundResource(R.drawable.shape_gradient)
        (findViewById<CommonTitleBar>(R.id.titlebar)).setListener(OnTitleBarListener())
        findViewById<CommonTitleBar>(R.id.titlebar).rightCustomView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this@InspectionStatisticsActivity,"敬请期待",0).show()
            }})
    }

    /**
     * Home finishes the activity, and the item is still passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item!!.itemId){
            android.R.id.home->finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onCreatingView(){
        val pieChart:PieChart=findViewById(R.id.pieChart)
        // Slices show their share of the sum: 500 of 698 is 71.6% and 198 is 28.4%, formatted by
        // the PercentFormatter set below.
        pieChart.setUsePercentValues(true)
        pieChart.setDrawCenterText(true)
        pieChart.setCenterText("巡查统计")
        pieChart.setCenterTextColor(Color.rgb(41,130,189))
        pieChart.setCenterTextSize(16f)
        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColor(Color.WHITE)
        // The hole covers 50% of the radius and the semi-transparent white ring reaches 60%, so a
        // faint band shows between them.
        pieChart.setHoleRadius(50f)
        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)
        pieChart.setTransparentCircleRadius(60f)
        pieChart.setRotationEnabled(false)
        pieChart.setRotationAngle(0f)
        // An empty description hides the chart's default description label.
        val description= Description()
        description.text=""
        pieChart.description=description
        val legend=pieChart.legend
        legend.position=Legend.LegendPosition.BELOW_CHART_CENTER
        pieChart.animateX(1000)
        val entries= ArrayList<PieEntry>()
        val num=500
        val lastnum=198
        entries.add(PieEntry(num.toFloat(),"已巡查"))
        entries.add(PieEntry(lastnum.toFloat(),"未巡查"))
        val dataSet=PieDataSet(entries,"")
        dataSet.sliceSpace=1f
        dataSet.selectionShift=5f
        dataSet.valueTextSize=13f
        // Colors follow entry order: the first is for 已巡查, the second for 未巡查.
        val colors=ArrayList<Int>()
        colors.add(Color.rgb(140,235,255))
        colors.add(Color.rgb(255,210,140))
        dataSet.colors=colors
        val pieData=PieData(dataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextColor(Color.WHITE)
        pieData.setValueTextSize(13f)
        pieChart.data=pieData
        // Clears any selected slice, then invalidate redraws with the new data.
        pieChart.highlightValue(null)
        pieChart.invalidate()
    }

    /**
     * Only the left button and left text actions are handled; they go back.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when(action){
                CommonTitleBar.ACTION_LEFT_BUTTON,CommonTitleBar.ACTION_LEFT_TEXT->{
                    onBackPressed()
                }
            }
        }
    }

}

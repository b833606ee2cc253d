/*
 * Shows a pie chart of insurance status counts, with the counts fixed in code rather than loaded.
 * onCreate sets the content view before onCreatingView runs, because the synthetic pieChart and
 * titlebar references resolve only once the layout is inflated. The title bar uses an inner
 * listener for back navigation, and its right custom view only shows a short toast. The home
 * button in the options menu also closes the screen.
 */
package com.norvaria.by.andy.guojin.application.funcs.insurancestatistics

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
import kotlinx.android.synthetic.main.activity_insurance_statistics.*
import java.util.ArrayList

class InsuranceStatisticsActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_insurance_statistics)
        onCreatingView()

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.rightCustomView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Toast.makeText(this@InsuranceStatisticsActivity, "敬请期待", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {

            // Both left-side title bar actions navigate back
            if(action == 2 || action == 1){
                onBackPressed()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The non-null assertion throws if a null item arrives; for home, finish is requested and
        // super still runs with the same item.
        if(item!!.itemId == android.R.id.home){
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onCreatingView(){

        // With percent values on, each slice shows its share of the total rather than its raw
        // count, and PercentFormatter below adds the percent sign.
        pieChart.setUsePercentValues(true)
        pieChart.setDrawCenterText(true)

        pieChart.setCenterText("保险统计")

        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColor(Color.WHITE)

        pieChart.setHoleRadius(50f)

        pieChart.setCenterTextColor(Color.rgb(41,130,189))
        pieChart.setCenterTextSize(16f)

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // At 60 against a hole radius of 50, the translucent white ring shows as a band just
        // outside the hole.
        pieChart.setTransparentCircleRadius(60f);

        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0f);

        var mChart = pieChart

        var description = Description()
        // An empty text hides the default description label in the chart corner.
        description.text = ""
        mChart.description = description

        var legend = mChart.legend // 设置比例图标示

        legend.position = Legend.LegendPosition.BELOW_CHART_CENTER
        mChart.animateX(1000)

        var label = ArrayList<PieEntry>()
        // These entries total 748, so the slices read about 66.8%, 26.5% and 6.7%.
        label.add(PieEntry(500f,"有保险"))
        label.add(PieEntry(198f,"待审核"))
        label.add(PieEntry(50f,"无保险"))

        val dataSet = PieDataSet(label, "")
        dataSet.sliceSpace = 1f
        dataSet.selectionShift = 5f
        dataSet.valueTextSize = 13f
        var colors = ArrayList<Int>()

        // Colors pair with entries by index, so the first color goes to the first slice.
        colors.add(Color.rgb(140,235,255))
        colors.add(Color.rgb(255,210,140))
        colors.add(Color.rgb(73,179,51))

        dataSet.colors = colors


        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(13f);


        mChart.data = data
        // Clears any highlighted slice before invalidate redraws the chart with the new data.
        mChart.highlightValue(null)
        mChart.invalidate()

    }
}

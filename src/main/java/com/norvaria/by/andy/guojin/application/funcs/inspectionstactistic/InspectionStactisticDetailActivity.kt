/*
 * Shows one inspection row passed in through the intent: the checked, waiting and total counts, a
 * circle chart of the check rate and an area chart of eight inspection items. The row is read
 * lazily from the intent the first time onCreate uses it. The title bar's left button or text goes
 * back through the inner listener.
 */
package com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic.model.InspectionBean
import com.norvaria.by.andy.guojin.common.view.chart.AreaChart01View
import com.norvaria.by.andy.guojin.common.view.chart.CircleChart04View
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.util.ArrayList
import java.util.LinkedList

class InspectionStactisticDetailActivity : AppCompatActivity() {
    /**
     * Lazy, so the intent is read only on first use in onCreate. The extra must be stored under
     * "item" as a serializable RowsBean.
     */
    private val SouceBean by lazy {
        this.intent.getSerializableExtra("item") as InspectionBean.AppendDataBean.RowsBean?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stu_score_stactistic_detail)


        (findViewById<CommonTitleBar>(R.id.titlebar)).setBackgroundResource(R.drawable.shape_gradient)
        (findViewById<CommonTitleBar>(R.id.titlebar)).setListener(OnTitleBarListener())

        findViewById<TextView>(R.id.tv_you).text=SouceBean!!.yjrs.toString()
        // Those still to be checked are the total less the checked ones.
        findViewById<TextView>(R.id.tv_wu).text=(SouceBean!!.jczs-SouceBean!!.yjrs).toString()
        findViewById<TextView>(R.id.tv_zong).text=SouceBean!!.jczs.toString()
        // Turning yjrs into a Double keeps the division fractional, and toInt then truncates. For
        // example, yjrs 3 and jczs 8 give 37.5, shown as "37%" and passed as 37.
        findViewById<CircleChart04View>(R.id.ccv_zong).setPercentage("检查率",(SouceBean!!.yjrs.toDouble()/SouceBean!!.jczs*100).toInt().toString()+"%",(SouceBean!!.yjrs.toDouble()/SouceBean!!.jczs*100).toInt())
        val data=LinkedList<Double>()
        // data and titles are paired by index, so keep them the same length and order. Index 0 is
        // a 0.0 point with a blank title, ahead of the eight inspection items.
        data.add( 0.0)
        data.add( SouceBean!!.projectApply )
        data.add( SouceBean!!.taskBook )
        data.add( SouceBean!!.openingReport )
        data.add( SouceBean!!.tutorGuidance )
        data.add( SouceBean!!.taskDocument )
        data.add( SouceBean!!.paperDuplication )
        data.add( SouceBean!!.attendance )
        data.add( SouceBean!!.finalScore )
        val titles=ArrayList<String>()
        titles.add("")
        titles.add("选题")
        titles.add("任务书")
        titles.add("开题")
        titles.add("指导")
        titles.add("任务")
        titles.add("查重")
        titles.add("考勤")
        titles.add("成绩")
        // The last argument is the chart's own title, separate from the per-point titles.
        findViewById<AreaChart01View>(R.id.acv_chengji).initView( data ,titles, "检查折线")
    }


    /**
     * Any action other than the left button or left text is ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            if (CommonTitleBar.ACTION_LEFT_BUTTON == action || CommonTitleBar.ACTION_LEFT_TEXT == action) {
                onBackPressed()
            }
        }
    }
}

package com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.StuScoreListBean
import com.norvaria.by.andy.guojin.common.view.chart.AreaChart01View
import com.norvaria.by.andy.guojin.common.view.chart.CircleChart04View
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.util.ArrayList
import java.util.LinkedList

class InspectionStactisticDetailActivity : AppCompatActivity() {
    /**
     * The extra is read on first access and cast to a nullable type, but every use below applies
     * !!. A missing "item" extra therefore throws when onCreate first reads it.
     */
    private val SouceBean by lazy {
        this.intent.getSerializableExtra("item") as StuScoreListBean.AppendDataBean.RowsBean?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stu_score_stactistic_detail)


        (findViewById<CommonTitleBar>(R.id.titlebar)).setBackgroundResource(R.drawable.shape_gradient)
        (findViewById<CommonTitleBar>(R.id.titlebar)).setListener(OnTitleBarListener())

        findViewById<TextView>(R.id.tv_you).text=SouceBean!!.sccj.toInt().toString()
        // Both counts are truncated to Int before subtracting, so the unchecked figure is the
        // difference of the truncated values.
        findViewById<TextView>(R.id.tv_wu).text=(SouceBean!!.sxrs.toInt()-SouceBean!!.sccj.toInt()).toString()
        findViewById<TextView>(R.id.tv_zong).text=SouceBean!!.sxrs.toInt().toString()
        // The same ratio is computed twice: once formatted with a "%" suffix for the label, and
        // once as a truncated Int for the drawn value.
        findViewById<CircleChart04View>(R.id.ccv_zong).setPercentage("检查率",(SouceBean!!.sccj/SouceBean!!.sxrs*100).toInt().toString()+"%",(SouceBean!!.sccj/SouceBean!!.sxrs*100).toInt())
        val data=LinkedList<Double>()
        // data and titles are paired by index, so keep them the same length and order. Index 0 is
        // a 0.0 point with a blank title, ahead of the five grade values.
        data.add( 0.0)
        data.add( SouceBean!!.yx )
        data.add( SouceBean!!.lh )
        data.add( SouceBean!!.zd )
        data.add( SouceBean!!.hg )
        data.add( SouceBean!!.bhg )
        val titles=ArrayList<String>()
        titles.add("")
        titles.add("优秀")
        titles.add("良好")
        titles.add("中等")
        titles.add("合格")
        titles.add("不合格")
        findViewById<AreaChart01View>(R.id.acv_chengji).initView( data ,titles, "成绩折线")
    }


    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            if (CommonTitleBar.ACTION_LEFT_BUTTON == action || CommonTitleBar.ACTION_LEFT_TEXT == action) {
                onBackPressed()
            }
        }
    }
}

/*
 * Shows one score-statistics row passed in the intent: generated, missing and total counts, a
 * percentage circle of generated scores, and a line chart over five score bands. All views are
 * filled once in onCreate, after setContentView, which the synthetic view references need.
 */
package com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.StuScoreListBean
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_stu_score_stactistic_detail.*

import java.util.LinkedList

class StuScoreStactisticDetailActivity : AppCompatActivity() {
    /**
     * Null when the intent has no "item" extra; the !! reads in onCreate then throw.
     */
    private val SouceBean: StuScoreListBean.AppendDataBean.RowsBean? by lazy {
        intent.getSerializableExtra("item") as StuScoreListBean.AppendDataBean.RowsBean?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stu_score_stactistic_detail)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())


        tv_you.text = SouceBean!!.sccj.toInt().toString()
        // The missing count is the total minus the generated count, each truncated to a whole
        // number first.
        tv_wu.text = (SouceBean!!.sxrs.toInt() - SouceBean!!.sccj.toInt()).toString()
        tv_zong.text = SouceBean!!.sxrs.toInt().toString()
        // The ratio of generated to total scores times 100, truncated; the same number is both the
        // label text and the fill value.
        ccv_zong.setPercentage("成绩生成率", (SouceBean!!.sccj / SouceBean!!.sxrs * 100).toInt().toString() + "%", (SouceBean!!.sccj / SouceBean!!.sxrs * 100).toInt())

        var list: MutableList<Double> = LinkedList()
        // The leading zero pairs with the empty first label, so values and labels in the two lists
        // line up by index.
        list.add(0.toDouble())
        list.add(SouceBean!!.yx)
        list.add(SouceBean!!.lh)
        list.add(SouceBean!!.zd)
        list.add(SouceBean!!.hg)
        list.add(SouceBean!!.bhg)
        var list2 = mutableListOf<String>("", "90~100", "80~89", "70~79", "60~69", "0~59")
        acv_chengji.initView(list, list2, "成绩折线")
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                // 标题栏左侧按钮或文字：返回
                2, 1 -> onBackPressed()
            }
        }

    }


}

/*
 * Shows a screen with a title bar and two swipeable tabs, one list fragment per entry of mTitles.
 * It returns to the previous screen when the title bar reports action 1 or 2.
 */
package com.norvaria.by.andy.guojin.application.funcs.proreview

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.flyco.tablayout.SlidingTabLayout
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.util.ArrayList

class ProReviewActivity : AppCompatActivity() {
    /**
     * The order here sets both the fragment order and the tab labels, so index 0 pairs the first
     * fragment with 未评阅.
     */
    val mTitles = arrayOf("未评阅", "已评阅")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list)
        (findViewById<CommonTitleBar>(R.id.titlebar)).setBackgroundResource(R.drawable.shape_gradient)
        // The listener is the inner class below, so its back handling acts on this activity.
        findViewById<CommonTitleBar>(R.id.titlebar).setListener(OnTitleBarListener())

        findViewById<CommonTitleBar>(R.id.titlebar).centerTextView.text = "论文评阅"


        for (title in mTitles) {
            mFragments.add(ProReviewListFragment.getInstance(title))
        }
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        findViewById<ViewPager>(R.id.vp).adapter = adapter
        // The tab strip is bound only after the pager has its adapter, so it can read the pages it
        // shows.
        findViewById<SlidingTabLayout>(R.id.tl_2).setViewPager(findViewById<ViewPager>(R.id.vp))
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                // 点击左侧按钮或文字时返回
                2, 1 -> onBackPressed()
            }
        }
    }
}

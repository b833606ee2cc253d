/*
 * Builds a report-review screen with two tabbed pages, pending and reviewed. Each page is a
 * CheckReportFragment built from its tab title and shown in a ViewPager linked to the tab strip
 * tl_2. The title bar's left control closes the screen.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkreport

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_review_list.*

class CheckReportActivity : AppCompatActivity() {

    // This order sets both the page order and the tab order, because fragment i is built from
    // title i and both lists go to the same pager adapter.
    val mTitles = arrayOf("待审核", "已审核")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_review_list)

        titlebar.setBackgroundResource(R.drawable.shape_gradient)

        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.text = "报告审核"

        for (i in mTitles) mFragments.add(CheckReportFragment.getInstance(i))

        val mAdapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)

        vp.adapter = mAdapter

        tl_2.setViewPager(vp)

    }

    /**
     * 点击监听
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {

                // Both the left text and the left button act as back, and any other action does
                // nothing.
                CommonTitleBar.ACTION_LEFT_TEXT, CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
                else -> {
                }
            }
        }
    }

}

/*
 * Shows a titled screen with two tabs, each backed by a CheckProListFragment created from its tab
 * title. onCreate builds the fragment list from mTitles and passes the fragments and titles
 * together to MyPagerAdapter. It then links the tab strip tl_2 to the pager vp. The title bar's
 * left button and left text both go back.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkprolist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_review_list.*

class CheckProListActivity : AppCompatActivity() {
    private val mFragments = ArrayList<Fragment>()
    val mTitles = arrayOf("未审核", "已审核")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.text = "选题审核"
        // Fragments are added in title order, so page i of the pager shows under mTitles[i], and
        // both lists stay the same length.
        for (title in mTitles) {
            mFragments.add(CheckProListFragment.getInstance(title))
        }
        val mAdapter = MyPagerAdapter(
                supportFragmentManager, mFragments, mTitles
        )
        vp.adapter = mAdapter
        tl_2.setViewPager(vp)
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Both the left button and the left text go back. All other title bar actions are
            // ignored.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            } else if (action == CommonTitleBar.ACTION_LEFT_TEXT) {
                onBackPressed()
            }
        }
    }
}

/*
 * Shows the proposal-report audit screen as two tabs, pending and reviewed, over a ViewPager.
 * onCreate styles the title bar, builds one CheckProposalListFragment per entry of mTitles, gives
 * fragments and titles to MyPagerAdapter on vp, and then links the tab strip tl_2 to vp.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkproposallist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_review_list.*

/**
 * 开题报告审核list
 */
class CheckProposalListActivity : AppCompatActivity() {
    // These strings are also used as keys: the fragment compares its title with "待审核" to choose
    // the pending request, so changing the text here changes which list a tab loads.
    val mTitles = arrayOf("待审核","已审核")

    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.text = "开题报告审核"

        // Fragments are added in mTitles order, so page i and tab i always share a title.
        for (title in mTitles) {
            mFragments.add(CheckProposalListFragment.getInstance(title))
        }

        vp.adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        // Runs after vp has its adapter, so the tab strip is linked to a pager that already holds
        // both pages.
        tl_2.setViewPager(vp)
    }

        /// 标题栏接口
        private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                // Only the left button or left text goes back; all other title bar actions are
                // ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT) {
                    onBackPressed()
                }
            }
        }
}

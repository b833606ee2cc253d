/*
 * Hosts the review list screen as two tabs: one ReviewListFragment is built per title in mTitles,
 * and MyPagerAdapter receives the fragments and titles and feeds the pager vp. The tab strip tl_2
 * is then attached to that pager. The title bar gets a gradient background, a centre title and a
 * listener that leaves the screen for two of its actions.
 */
package com.norvaria.by.andy.guojin.application.funcs.reviewlist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_review_list.*

class ReviewListActivity : AppCompatActivity() {
    val mTitles = arrayOf("已评阅", "未评阅")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.text = "论文评阅"
        // Fragments are added in mTitles order, so pages and tab labels match by index, and each
        // fragment chooses its server filter from the title it is given.
        for (s in mTitles) {
            mFragments.add(ReviewListFragment.getInstance(s))
        }
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
         vp.adapter = adapter
        // This runs after vp has its adapter, so the tabs attach to pages that are already set.
        tl_2.setViewPager(vp)

    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                // Actions 1 and 2 both close the screen; any other action is ignored.
                2, 1 -> {
                    onBackPressed()
                }
            }
        }
    }
}

/*
 * Hosts two pages, PracticeUnit and InternshipAgreement, in a ViewPager with matching tabs. Above
 * them is a gradient title bar: its left button or text goes back, and its right custom view only
 * shows a short toast. onCreate sets the content view before initTab and initContent, because
 * those methods use the synthetic layout views.
 */
package com.norvaria.by.andy.guojin.application.funcs.practiceunitstatistics

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter.ContentPagerAdapter
import com.norvaria.by.andy.guojin.application.funcs.practiceunitstatistics.pages.InternshipAgreement
import com.norvaria.by.andy.guojin.application.funcs.practiceunitstatistics.pages.PracticeUnit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_practice_unit_statistics.*

class PracticeUnitStatisticsActivity : BaseAppCompatActivity()
{
    // The order here must match fragmentNames, because the pager adapter receives both lists
    // together.
    private val fragments = ArrayList<Fragment>()
    private val fragmentNames = arrayOf("实习单位", "实习协议")
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        // Must come before initTab, initContent and the titlebar calls, because mTab, mContentVp
        // and titlebar resolve against this inflated layout.
        setContentView(R.layout.activity_practice_unit_statistics)
        initTab()
        initContent()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.rightCustomView.setOnClickListener {
            Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * setUp tab
     */
    private fun initTab()
    {
        // MODE_FIXED spreads the two tabs evenly across the full width.
        mTab.tabMode = TabLayout.MODE_FIXED
        mTab.addTab(mTab.newTab().setText(fragmentNames[0]))
        mTab.addTab(mTab.newTab().setText(fragmentNames[1]))
        // Links tab selection to page swipes on mContentVp; the pager's adapter is only assigned
        // afterwards, in initContent.
        mTab.setupWithViewPager(mContentVp)
    }

    /**
     * setUp content
     */
    private fun initContent()
    {
        fragments.add(PracticeUnit())
        fragments.add(InternshipAgreement())
        mContentVp.adapter = ContentPagerAdapter(
                supportFragmentManager, fragments, fragmentNames
        )
    }

    /**
     * 当前页面的标题栏事件处理监听器
     * @see onBackPressed() 返回上一页面
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener
    {
        override fun onClicked(v: View?, action: Int, extra: String?)
        {
            // Only the left button or left text reacts, by going back; every other title bar
            // action is ignored.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT)
            {
                onBackPressed()
            }
        }
    }

    //返回按钮
    override fun onOptionsItemSelected(item: MenuItem?): Boolean
    {
        // item!! throws if the menu item is null; for home, the activity finishes and the call
        // still falls through to super for the return value.
        if (item!!.itemId == android.R.id.home)
        {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}

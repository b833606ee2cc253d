/*
 * Hosts the PatrolEnterpris and PatrolTeam pages in a ViewPager, with a fixed-mode TabLayout above
 * it. onCreate builds and links the tabs first, then attaches an adapter built from the fragments
 * list and the fragmentNames titles. Both arrays are matched by index, so a page and its title
 * must sit at the same position.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter.ContentPagerAdapter
import com.norvaria.by.andy.guojin.application.funcs.patroltask.pages.PatrolEnterpris
import com.norvaria.by.andy.guojin.application.funcs.patroltask.pages.PatrolTeam
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_patrol_task.*

/**
 * discription: 巡查任务
 */
class PatrolTaskActivity : BaseAppCompatActivity() {
    private val fragments = ArrayList<Fragment>()
    // Index 0 is the title for PatrolEnterpris and index 1 the title for PatrolTeam; the same
    // array labels the manual tabs and is passed to ContentPagerAdapter.
    private val fragmentNames = arrayOf("巡查企业", "巡查小组")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUnit(this).showGoBackBtn()

        setContentView(R.layout.activity_patrol_task)

        initTab()
        initContent()

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

    }


    /**
     * init Tab
     */
    private fun initTab(){
        mTab.setTabMode(TabLayout.MODE_FIXED)
        mTab.addTab(mTab.newTab().setText(fragmentNames[0]))
        mTab.addTab(mTab.newTab().setText(fragmentNames[1]))
        // The pager has no adapter yet at this point; initContent attaches it right after this
        // call in onCreate.
        mTab.setupWithViewPager(mContentVp)
    }


    private fun initContent(){
        fragments.add(PatrolEnterpris())
        fragments.add(PatrolTeam())

        mContentVp.adapter = ContentPagerAdapter(supportFragmentManager, fragments ,fragmentNames)
    }


    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action){
                // Actions 1 and 2 go back; any other action does nothing.
                1, 2 -> {
                    onBackPressed()
                }
            }
        }

    }
}

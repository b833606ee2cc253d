/*
 * Hosts two tabs in a ViewPager linked to a tab strip, under a custom title bar whose left button
 * goes back. Each tab is a MyStudentsFragment built from its title. Fragments are created in
 * mTitles order, so the pager adapter pairs each fragment with its title by index.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_students.*

class MyStudentsActivity : BaseAppCompatActivity(), OnTabSelectListener {
    // The order of these titles sets both the tab order and which title each fragment is given.
    val mTitles = arrayOf("\u5df2\u901a\u8fc7", "\u5f85\u5ba1\u6838")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.activity_my_students)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.centerTextView.text = "\u6211\u7684\u5b66\u751f"
        titlebar.rightCustomView.visibility = View.GONE //设置隐藏右标题按钮
        titlebar.setListener(OnTitleBarListener())
        // Creates one fragment per title, in order, before the adapter that receives the list is
        // built.
        mTitles.forEach {
            mFragments.add(MyStudentsFragment.getInstance(it))
        }
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter = adapter

        // The pager gets its adapter first, so the tab strip has pages to build its tabs from.
        tl_2.setViewPager(vp)
        tl_2.setOnTabSelectListener(this)
    }

    // Both tab callbacks do nothing, because page switching is already handled by the link set up
    // through setViewPager.
    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {

    }

    // Only a click on the left button or the left text reacts, and it behaves like a back press;
    // all other title bar actions are ignored.
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT) {
                onBackPressed()
            }
        }
    }
}

/*
 * Shows the user's teachers in two tabs, one MyTeacherFragment per entry of mTitles, paged by a
 * ViewPager that is bound to the tab strip. The fragments and titles go to MyPagerAdapter as
 * parallel lists. The title bar's right view opens SelectTeacherActivity, and its listener handles
 * going back.
 */
package com.norvaria.by.andy.guojin.application.funcs.myteacher

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_my_students.*

import org.jetbrains.anko.startActivity

class MyTeacherActivity : BaseAppCompatActivity(), OnTabSelectListener {

    /**
     * Order matters: fragments are created in this order, and each fragment compares its title
     * with the first entry to choose which list to request.
     */
    val mTitles = arrayOf("已通过", "未审核")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.activity_my_students)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.getCenterTextView().text = "我的导师"
        titlebar.rightCustomView.setOnClickListener {
            startActivity<SelectTeacherActivity>()
        }
        titlebar.setListener(OnTitleBarListener())

        for (title in mTitles) {
            mFragments.add(MyTeacherFragment.getInstance(title))
        }
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter = adapter
        // Tab and page selection are kept in step by this binding, so switching tabs works even
        // though the tab callbacks below are empty.
        tl_2.setViewPager(vp)
        tl_2.setOnTabSelectListener(this)
    }

    /**
     * Filled in onCreate before the adapter is built, so index i here pairs with mTitles[i].
     */
    private val mFragments = ArrayList<Fragment>()

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                // Action codes 1 and 2 both close the screen.
                2, 1 ->
                    onBackPressed()

            }
        }
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
    }
}

/*
 * Hosts a tabbed pager that holds one TaskBookListFragment per entry in mTitles, under a gradient
 * title bar whose left button and left text both go back. onCreate builds the fragments in title
 * order and hands them, with the titles, to MyPagerAdapter. It then sets that adapter on vp before
 * tl_2 is linked to vp.
 */
package com.norvaria.by.andy.guojin.application.funcs.taskbooklist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_review_list.*

class TaskBookListActivity : AppCompatActivity() {
    private val mFragments = ArrayList<Fragment>()
    // Order matters: each title becomes the fragment and the tab at the same index. The fragment
    // chooses its filter by comparing its title with the first entry.
    val mTitles = arrayOf("已下达", "未下达")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        titlebar.centerTextView.text = "下达任务书"
        //Fragment
        for(title in mTitles){
            mFragments.add(TaskBookListFragment.getInstance(title))
        }
        //Adapter
        val mAdapter = MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles)
        vp.setAdapter(mAdapter)
        tl_2.setViewPager(vp)
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        /**
         * Only the two left-side actions are handled. Every other action falls into the empty else
         * branch and does nothing.
         */
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON ->
                    onBackPressed()
                CommonTitleBar.ACTION_LEFT_TEXT ->
                    onBackPressed()
                else -> {
                }
            }
        }

    }
}

/*
 * Shows finalization review lists in two swipeable tabs, pending and reviewed. onCreate styles the
 * title bar and builds one FinalizationListFragment for each entry of mTitles, in order. It hands
 * the fragments and titles to MyPagerAdapter for the pager vp, then binds the tab strip tl_2 to
 * vp.
 */
package com.norvaria.by.andy.guojin.application.funcs.finalizationlist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_review_list.*

class FinalizationListActivity : AppCompatActivity() {
    // The order of these titles sets both the tab labels and the argument each fragment is created
    // with.
    val mTitles = arrayOf("待审核", "已审核")
    // Filled in onCreate, where entry i is built from mTitles[i], so the two lists stay aligned.
    private val mFragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list)
        titlebar!!.setBackgroundResource(R.drawable.shape_gradient)
        titlebar!!.setListener(OnTitleBarListener())
        titlebar.centerTextView.text="定稿审核"
        for (mTitle in mTitles) {
            mFragments.add(FinalizationListFragment.getInstance(mTitle))
        }
        val adapter= MyPagerAdapter(supportFragmentManager,mFragments,mTitles)
        vp.adapter=adapter
        tl_2.setViewPager(vp)
    }


    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        /**
         * Only left text or left button clicks act, and both behave as system back; other actions
         * are ignored.
         */
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_TEXT, CommonTitleBar.ACTION_LEFT_BUTTON ->
                    onBackPressed()
            }
        }
    }
}

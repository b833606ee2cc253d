/*
 * Shows a screen with two tabbed pages of review items under a gradient title bar. Both pages are
 * instances of MyReviewListFragment, built in the same order as mTitles, so each page lines up
 * with its tab title. The fragments do their own loading, and the title bar only handles going
 * back.
 */
package com.norvaria.by.andy.guojin.application.funcs.myreviewlist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_review_list.*

class MyReviewListActivity : AppCompatActivity() {

    val loginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }
    val batchID by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) }

    // The order sets both the tab order and the title given to each fragment. The fragment turns
    // "已撰写" into filter 1 and any other title into filter 2.
    val mTitles = arrayOf("未撰写", "已撰写")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list)
        titlebar.centerTextView.text = "答辩意见"
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

        // Builds one fragment per title in array order, so page i of the pager carries title i.
        for (title in mTitles) {
            mFragments.add(MyReviewListFragment.getInstance(title))
        }

        vp.adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        // The tab strip is bound after the pager has its adapter, so it can read the page titles
        // from it.
        tl_2.setViewPager(vp)
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                // Action codes 1 and 2 both close the screen, and every other code is ignored.
                2 -> onBackPressed()
                1 -> onBackPressed()
                else -> {
                }
            }
        }
    }
}

/*
 * Hosts a two-tab pager: onCreate builds one AddNewProFragment and one SelectProsFragment, passes
 * them with their titles to MyPagerAdapter, and links the tab strip to the pager. A row chosen
 * elsewhere comes back through setData, which fills the first fragment and brings its tab to the
 * front. The title bar's back actions and the keyboard helper are wired in alongside.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.norvaria.by.andy.guojin.application.funcs.myproject.model.ChoiceProjectListBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_review_list.*

class AddMyProjectActivity : AppCompatActivity() {
    private val mFragments = ArrayList<Fragment>()

    // Both values are read from the Reservoir cache only on first access, so the cache must
    // already hold them under these keys by then.
    val loginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }
    val batchID by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) }

    var addNewProFragment: Fragment? = null
    var selectProsFragment: Fragment? = null
    val mTitles = arrayOf("新增课题", "题库选题")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

        addNewProFragment = AddNewProFragment()
        selectProsFragment = SelectProsFragment()

        mFragments.add(addNewProFragment as AddNewProFragment)
        mFragments.add(selectProsFragment as SelectProsFragment)
        // Fragment order in mFragments must match mTitles, and setData depends on the add fragment
        // being page 0.
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter = adapter
        tl_2.setViewPager(vp);

    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // both left-side title bar actions navigate back
            when (action) {
                2 -> onBackPressed()
                1 -> onBackPressed()
            }
        }

    }

    // Only valid after onCreate, since the cast fails while addNewProFragment is still null.
    fun setData(item: ChoiceProjectListBean.AppendDataBean.RowsBean) {
        (addNewProFragment as AddNewProFragment).setData(item)
        vp.currentItem = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs once the window is attached, so the keyboard helper has a window to adjust.
        KeyboardConflictCompat.assistWindow(window)
    }

}

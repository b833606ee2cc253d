/*
 * Shows two tabs of auditing lists, one per entry in mTitles. Each tab is backed by a fragment
 * built from its title and paged through a ViewPager with a linked tab strip. onCreate builds the
 * fragments in title order, hands them with the titles to MyPagerAdapter, and only then binds the
 * tab strip to the pager. Left clicks on the title bar act as a back press, and the options menu's
 * home item finishes the screen.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.adapter.MyStudentApplyListResultAdapter
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_auditing_station.*

import org.jetbrains.anko.startActivity

class AuditingStationActivity : BaseAppCompatActivity() {
    private var loadingDialog: AlertDialog? = null
    val loginResult by lazy { Reservoir.get<LoginResult>("USER_INFO",object: TypeToken<LoginResult>(){}.type) }
    val batchID by lazy { Reservoir.get<Int>("BATCH_ID",object: TypeToken<Int>(){}.type) }
    private var adapter: MyStudentApplyListResultAdapter? = null
    /**
     * Tab order and page order both follow this array, so adding a title adds one page and one
     * tab.
     */
    val mTitles = arrayOf("已审核","未审核")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_auditing_station)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // Fragments are created in title order, so position i of mFragments lines up with
        // mTitles[i] inside MyPagerAdapter.
        for (title in mTitles){
            mFragments.add(auditingFragment.getInstance(title))
        }
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter= adapter
        // This runs after vp.adapter is set so the tab strip can read the pages and titles from
        // the pager.
        tl_2.setViewPager(vp)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.more_meun, menu)
        // Returning true makes the inflated more_meun menu visible.
        return true
    }

    /**
     * The "more" item opens the full list of the applications this teacher has audited.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // item!! throws if the framework passes a null item.
        when (item!!.itemId) {
            android.R.id.home -> finish()
            R.id.icon_more -> startActivity<MoreStationAuditActivity>()
        }
        // Super is called even after finish or the launch, so the base class still sees every
        // selected item.
        return super.onOptionsItemSelected(item)
    }

    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this,"数据加载中，请稍后...").Build())
                .create()
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        /**
         * Only the left button and the left text react, both as a back press. Every other action
         * is ignored.
         */
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when(action){
                CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
                CommonTitleBar.ACTION_LEFT_TEXT -> onBackPressed()
            }
        }

    }
}

/*
 * Shows weekly journals in a two-tab pager, with one tab for audited entries and one for unaudited
 * ones. onCreate builds one fragment per entry of mTitles and hands the titles and fragments to
 * MyPagerAdapter on vp. The tab strip tl_2 is then bound to the same pager. The options menu's
 * icon_more item opens MoreAuditingWeeklyActivity.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.adapter.MyStudentWeeklyListAdapter
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyStudentWeeklyListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.google.gson.reflect.TypeToken
import com.anupcowkur.reservoir.Reservoir
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_auditing_weekly.*
import org.jetbrains.anko.startActivity

class AuditingWeeklyActivity : BaseAppCompatActivity() {
    private var adapter: MyStudentWeeklyListAdapter? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Read from the Reservoir cache under USER_INFO only on first access; the cast expects the
     * stored value to deserialise to LoginResult.
     */
    private val loginResult by lazy {
        Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult
    }
    private val batchID by lazy {
        Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type) as Int
    }

    /**
     * Order matters: each title becomes a tab and also the fragment at the same index, so the
     * first page is the audited one.
     */
    val mTitles = arrayOf("已审核", "未审核")
    private val mFragments = ArrayList<Fragment>()
    private var datas = ArrayList<MyStudentWeeklyListResult.AppendDataBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_auditing_weekly)

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

        // Each title is passed to getInstance in array order, so mFragments has the same length
        // and order as mTitles, and MyPagerAdapter receives both.
        for (i in mTitles) {
            mFragments.add(auditingWeeklyFragment.getInstance(i))
        }
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter = adapter
        // The strip is bound after vp has its adapter, so its tabs follow the pages set just
        // above.
        tl_2.setViewPager(vp)
    }

    /**
     * The dialog wraps a LoadingView, and touches outside it do not close it, so it stays up until
     * code dismisses it.
     */
    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this@AuditingWeeklyActivity, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * Home closes the screen and icon_more opens the full list; in both cases the item still goes
     * to the superclass handler, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> finish()

            R.id.icon_more -> {
                startActivity<MoreAuditingWeeklyActivity>()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 创建菜单
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true lets the inflated menu be shown.
        menuInflater.inflate(
                R.menu.more_meun,
                menu
        )

        return true
    }

    /**
     * 实习周记本标题栏监听器
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(
                v: View?,
                action: Int,
                extra: String?
        ) {
            // Title bar actions 1 and 2 both act as back; any other action does nothing.
            if (action == 2 || action == 1) {
                onBackPressed()
            }

        }
    }

}

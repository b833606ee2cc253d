/*
 * Hosts a two-tab audit screen with one SimpleCardFragment per title in mTitles, paged by a
 * ViewPager and mirrored in a sliding tab strip. onCreate sets the layout, wires the title bar's
 * back actions, and attaches the pager adapter before linking the tab strip. The options menu
 * finishes the activity on home and opens MoreTaskAuditActivity from the more icon. Cached login
 * and batch data are read lazily from Reservoir storage.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.adapter.MyPagerAdapter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_auditing_task.*
import org.jetbrains.anko.startActivity

class AuditingTaskActivity: PopupWindowActivity(), OnTabSelectListener {

    private var loadingDialog: AlertDialog? = null

    /**
     * Deserialised from the Reservoir cache on first access only, with a TypeToken giving Gson the
     * target type.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object: TypeToken<LoginResult>(){}.type)
    }
    val batchID: Int by lazy {
        Reservoir.get<Int>("BATCH_ID", object: TypeToken<Int>(){}.type)
    }
    val mTitles = arrayOf("已审核", "未审核")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.activity_auditing_task)

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // Fragments are added in title order, so page i shows mTitles[i].
        for (title in mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(title))
        }
        val mAdapter = MyPagerAdapter(
                supportFragmentManager,
                mFragments,
                mTitles
        )
        vp.adapter = mAdapter
        // The tab strip builds its tabs from the pager's adapter, so the adapter is attached
        // first.
        tl_2.setViewPager(vp)
        tl_2.setOnTabSelectListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.more_meun, menu)
        return true
    }

    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        // Touches outside the dialog do not close it, and the field keeps the dialog so it can be
        // dismissed later.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // item is assumed non-null here, and both handled ids still fall through to the superclass
        // call, whose result is returned.
        val id = item!!.itemId
        when(id) {
            android.R.id.home -> finish()
            R.id.icon_more -> {
                startActivity<MoreTaskAuditActivity>()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTabSelect(position: Int) {

    }

    override fun onTabReselect(position: Int) {

    }

    /**
     * Goes back through onBackPressed rather than finish, so the activity's own back handling
     * still runs.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // left-side title bar actions go back
            if (action == 2 || action == 1) {
                this@AuditingTaskActivity.onBackPressed()
            }
        }
    }
}

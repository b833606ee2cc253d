/*
 * Hosts the main screen: four fragments in a list, switched by a bottom navigation bar whose tab
 * position indexes that list. onCreate resets a cached value, then inflates the layout. It then
 * builds the fragment list, then the bar, shows the first fragment and posts a delayed log task.
 * The fragment list must be filled before the bar or the default fragment are used, since both
 * index into it. The back key sends the task to the background instead of finishing the activity.
 */
package com.norvaria.by.andy.guojin.application.mainPage

import android.app.AlertDialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.util.Log
import android.view.KeyEvent
import com.anupcowkur.reservoir.Reservoir
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.blankj.utilcode.util.BarUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.message.MessageFragment
import com.norvaria.by.andy.guojin.application.person.PersonFragment
import com.norvaria.by.andy.guojin.application.service.ServiceFragment
import com.norvaria.by.andy.guojin.application.workspace.WorkspaceFragment
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.system.OnePixelReceiver
import kotlinx.android.synthetic.main.activity_main_page.*
import java.util.Random
import java.util.ArrayList

class MainPageActivity : BaseAppCompatActivity() {

    private var handler: Handler? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Fragment instances are created once and reused: each tab switch puts the same instance back
     * into content_view.
     */
    private val fragments = ArrayList<Fragment>()

    private fun initWindow() {
        // Overwrites the value stored under BATCH_ID with 0 every time this activity is created.
        Reservoir.put("BATCH_ID" , 0)
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.colorPrimary))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        setContentView(R.layout.activity_main_page)
        initFragment()
        initNavagnation()
        setDefaultFragment()
        handler = Handler()
        // Runs runnableTask once on the main thread, 2000 ms later; runnableTask is a property
        // initialised at construction, so it is already set although declared further down.
        handler!!.postDelayed(runnableTask , 2000)
    }

    private val runnableTask = Runnable {
        Log.e("runnableTask", Random().nextInt(10).toString())
    }

    /**
     * The order of adds must match the order of addItem in initNavagnation, because a tab position
     * is used directly as an index into this list.
     */
    private fun initFragment(){
        fragments.add(MessageFragment())
        fragments.add(WorkspaceFragment())
        fragments.add(ServiceFragment())
        fragments.add(PersonFragment())

    }
    private fun initNavagnation(){
        bottom_navigation_bar.setMode(BottomNavigationBar.MODE_FIXED)
        bottom_navigation_bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
        bottom_navigation_bar
                .addItem(BottomNavigationItem(R.drawable.ic_messageed, "动态")
                .setInActiveColorResource(R.color.gray_ic_inActive)
                .setActiveColorResource(R.color.colorPrimary)
                .setInactiveIcon(resources.getDrawable(R.drawable.ic_message)))
                .addItem(BottomNavigationItem(R.drawable.ic_workspaceed, "工作台")
                        .setInActiveColorResource(R.color.gray_ic_inActive)
                        .setActiveColorResource(R.color.colorPrimary)
                        .setInactiveIcon(resources.getDrawable(R.drawable.ic_workspace)))
                .addItem(BottomNavigationItem(R.drawable.ic_serviceed, "服务")
                        .setInActiveColorResource(R.color.gray_ic_inActive)
                        .setActiveColorResource(R.color.colorPrimary)
                        .setInactiveIcon(resources.getDrawable(R.drawable.ic_service)))
                .addItem(BottomNavigationItem(R.drawable.ic_personed, "我的")
                        .setInActiveColorResource(R.color.gray_ic_inActive)
                        .setActiveColorResource(R.color.colorPrimary)
                        .setInactiveIcon(resources.getDrawable(R.drawable.ic_person)))
                .setFirstSelectedPosition(0)
                .initialise()

        // The listener is attached after initialise, so the initial selection cannot reach
        // onTabSelected; setDefaultFragment covers that first display.
        bottom_navigation_bar.setTabSelectedListener(TabSelectedListener())
    }


    private inner class TabSelectedListener: BottomNavigationBar.OnTabSelectedListener{
        override fun onTabSelected(position: Int) {
            val transaction:FragmentTransaction =  supportFragmentManager.beginTransaction()
            // replace removes whatever fragment is in content_view and adds the chosen one;
            // reselecting the same tab does nothing, since onTabReselected is empty.
            transaction.replace(R.id.content_view , fragments[position])
            transaction.commit()
        }

        override fun onTabUnselected(position: Int) {}
        override fun onTabReselected(position: Int) {}
    }

    private fun setDefaultFragment(){
        val transaction = supportFragmentManager.beginTransaction()
        // Shows fragments[0] to match the bar's first selected position; it fails if initFragment
        // has not run.
        transaction.replace(R.id.content_view , fragments[0])
        transaction.commit()
    }

    private val mOnepxReceiver = OnePixelReceiver()

    private fun startBroadcast(){
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_USER_PRESENT)

        Log.d("haha", "hahahahahahahahahah startBroadcast")

        registerReceiver(mOnepxReceiver, filter)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Moving the task to the back keeps this activity alive instead of finishing it;
            // returning true stops the default back handling.
            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun onLoadingData(){
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()

    }
}

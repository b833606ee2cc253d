/*
 * Shows a splash screen with the action bar hidden and a translucent status bar, then opens
 * LoginActivity after 1.5 seconds and finishes itself. The delayed launch is a Runnable posted on
 * a Handler that initView creates. onDestroy removes that Runnable first, so leaving the screen
 * before the delay ends never opens the login screen.
 */
package com.norvaria.by.andy.guojin.application.welcome

import android.os.Bundle
import android.os.Handler

import com.blankj.utilcode.util.LogUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.login.LoginActivity
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit

import org.jetbrains.anko.startActivity

class WelcomeActivity : BaseAppCompatActivity() {
    private var handler: Handler?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.e("app开始 WelcomeActivity")
        //隐藏标题
        //状态栏透明
        val statusBarUnit = StatusBarUnit(this)
        statusBarUnit.hideSupportActionBar().translucentStatusBar().LightModeStatusBar()
        setContentView(R.layout.activity_defenceplan)
        initView()
    }

    private fun initView() {
        handler = Handler()
        handler!!.postDelayed(runnableTask, 1500)
    }

    /**
     * Calling finish after the launch keeps the splash out of the back stack, so Back from login
     * does not return here.
     */
    private val runnableTask = Runnable {
        startActivity<LoginActivity>()
        finish()
    }

    override fun onDestroy() {
        handler?.removeCallbacks(runnableTask)
        handler = null
        super.onDestroy()
    }
}

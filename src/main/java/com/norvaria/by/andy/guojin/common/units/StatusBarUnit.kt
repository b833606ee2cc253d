/*
 * Wraps one activity's action bar and window decor view behind chainable calls. Each method
 * changes one aspect of the status or action bar and returns the same instance. The action bar and
 * decor view are read once at construction. If the activity has no support action bar at that
 * point, the three action-bar methods do nothing.
 */
package com.norvaria.by.andy.guojin.common.units

import android.support.v7.app.ActionBar
import android.view.View

import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity

import qiu.niorgai.StatusBarCompat

class StatusBarUnit(private val activity: BaseAppCompatActivity) {
    private val supportActionBar: ActionBar? = this.activity.getSupportActionBar()
    private val decorView = this.activity.getWindow().getDecorView()

    /**
     * to manage the system status bar.
     */
    fun hideSupportActionBar() :StatusBarUnit{
        this.supportActionBar?.hide()
        return this
    }

    fun showSupportActionBar(): StatusBarUnit {
        this.supportActionBar?.show()
        return this
    }

    fun showGoBackBtn(): StatusBarUnit {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        return this
    }

    fun setStatusBarColor(color: Int): StatusBarUnit {
        StatusBarCompat.setStatusBarColor(this.activity, color)
        return this
    }


    fun LightModeStatusBar(): StatusBarUnit {
        // This overwrites any system UI flags set earlier. Content lays out behind the status bar,
        // and the status bar icons are drawn dark for a light background.
        this.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        return this
    }

    fun translucentStatusBar() :StatusBarUnit{
        StatusBarCompat.translucentStatusBar(this.activity)
        return this
    }

}

/*
 * Opens a web page in the x5Web view for the logged-in user, whose ID comes from the login result
 * cached in Reservoir. onCreate shows the back button and sets the layout. It then tunes the web
 * view's zoom and viewport and turns on window hardware acceleration. Last, it loads the page with
 * that ID as the AdminID query parameter. The home button closes the activity, and onDestroy
 * releases the web view.
 */
package com.norvaria.by.andy.guojin.application.funcs.evaluationlist

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.WindowManager
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_evaluation_list.*

class EvaluationListActivity : BaseAppCompatActivity() {
   // This is read on first use, in onCreate, from the Reservoir entry USER_INFO, which is
   // deserialized through a Gson TypeToken. The cast throws if the stored value is not a
   // LoginResult.
   private val loginResult: LoginResult by lazy {
       val type = object : TypeToken<LoginResult>() {}.type
       Reservoir.get("USER_INFO", type)as LoginResult
   } //获取用户信息实体类

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        // The layout must be set before initHardwareAccelerate runs, because x5Web comes from the
        // inflated layout.
        setContentView(R.layout.activity_evaluation_list)
        initHardwareAccelerate()
        // Logs the same address that the next line loads, built by appending appendData.ID.
        Log.e("sss","http://www.evaluation.example/GJKJ/index.php?AdminID="+loginResult.appendData.ID)
        x5Web.loadUrl("http://www.evaluation.example/GJKJ/index.php?AdminID="+loginResult.appendData.ID)
    }

    // Overview mode with a wide viewport fits the page to the screen width. Zoom stays enabled,
    // but no on-screen zoom buttons are shown.
    private fun initHardwareAccelerate() {
        val mWebSettings = x5Web.getSettings()
        mWebSettings.loadWithOverviewMode = true
        // 设置可以支持缩放
        mWebSettings.setSupportZoom(true)
        // 不显示缩放工具
        mWebSettings.builtInZoomControls = false
        //扩大比例的缩放
        mWebSettings.useWideViewPort = true
        try {
            // Build.VERSION.SDK is a string, so it has to be parsed. Any exception is ignored,
            // which leaves the window flags unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item!!.itemId
        // Finishes on the toolbar home button, but still passes the item on to the superclass.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        if (x5Web != null) {
            x5Web!!.destroy()
        }
        super.onDestroy()
    }
}

/*
 * Base activity that sets the action bar title from an optional "titleName" intent extra and
 * reports each resume and pause to the Umeng MobclickAgent analytics.
 */
package com.norvaria.by.andy.guojin.application.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent

open class BaseAppCompatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        var titleName = ""

        // A missing extras bundle or key gives an empty title, which the check below treats as no
        // title.
        titleName = if (this.intent.extras != null && this.intent.extras.get("titleName") != null) {
            this.intent.extras.get("titleName").toString()
        } else {
            ""
        }

        if (this.supportActionBar != null && titleName != "" )
            this.supportActionBar!!.title = titleName
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // 友盟统计分析
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}

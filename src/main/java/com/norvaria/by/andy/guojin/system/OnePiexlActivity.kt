package com.norvaria.by.andy.guojin.system

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity

/**
 * The one-pixel screen OnePixelReceiver starts when the screen goes off; it closes on the "finish"
 * broadcast sent when the screen comes on again.
 */
class OnePiexlActivity : Activity() {
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.START or Gravity.TOP)
        window.attributes = window.attributes.apply { x = 0; y = 0; width = 1; height = 1 }
        registerReceiver(finishReceiver, IntentFilter("finish"))
    }

    override fun onDestroy() {
        unregisterReceiver(finishReceiver)
        super.onDestroy()
    }
}

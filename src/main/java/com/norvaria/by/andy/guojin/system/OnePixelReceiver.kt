package com.norvaria.by.andy.guojin.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * create  the broadCast Receiver  when we need to handle the action.
 * notice the intent filter is very important
 */
class OnePixelReceiver : BroadcastReceiver() {

    /**
     * Screen on and off broadcasts only reach receivers that are registered in code with matching
     * filters.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("haha","hahahahahahahahahah OnePixelReceiver" +context)
        //Judging the screen, if the screen is off, start from the destination Activity
        if (intent!!.action == Intent.ACTION_SCREEN_OFF) {
            val activity = Intent(context, OnePiexlActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context.
            activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(activity)
        } else if (intent.action == Intent.ACTION_SCREEN_ON) {
            // The "finish" action is broadcast first, and then the home screen is brought to the
            // front.
            context!!.sendBroadcast(Intent("finish"))
            val launcherIntent = Intent(Intent.ACTION_MAIN)
            launcherIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            launcherIntent.addCategory(Intent.CATEGORY_HOME)
            context.startActivity(launcherIntent)
        }
    }
}

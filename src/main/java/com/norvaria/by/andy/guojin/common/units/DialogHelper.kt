/*
 * Builds and shows the two permission dialogs over ActivityUtils.getTopActivity(). Neither can be
 * cancelled with back or an outside touch, so the user has to press a button. showRationaleDialog
 * hands the choice back through shouldRequest.again, true to ask again. showOpenAppSettingDialog
 * sends OK to the app's details settings screen. Both return the dialog already shown.
 */
package com.norvaria.by.andy.guojin.common.units

import android.support.v7.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.norvaria.by.andy.guojin.R

/**
 * The permission dialogs, shown on the screen on top: why a permission is asked for, and the way
 * to the app's settings once it was denied for good.
 */
object DialogHelper {

    /**
     * Each button answers shouldRequest once; with setCancelable(false) the dialog cannot be left
     * without one of them.
     */
    @JvmStatic
    fun showRationaleDialog(shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest): AlertDialog =
            AlertDialog.Builder(ActivityUtils.getTopActivity())
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.permission_rationale_message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> shouldRequest.again(true) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> shouldRequest.again(false) }
                    .setCancelable(false)
                    .create()
                    .apply { show() }

    /**
     * Cancel only dismisses; no choice is reported back.
     */
    @JvmStatic
    fun showOpenAppSettingDialog(): AlertDialog =
            AlertDialog.Builder(ActivityUtils.getTopActivity())
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.permission_denied_forever_message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> PermissionUtils.launchAppDetailsSettings() }
                    .setNegativeButton(android.R.string.cancel, null)
                    .setCancelable(false)
                    .create()
                    .apply { show() }
}

/*
 * A dialog button listener that opens this app's details screen in system settings, where
 * permissions can be changed by hand.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.content.DialogInterface
import com.blankj.utilcode.util.PermissionUtils

/**
 * @ClassName: OpenSettingsListener
 */
internal object OpenSettingsListener:DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        PermissionUtils.launchAppDetailsSettings()
    }


}

/*
 * A dialog button listener that passes true to again on the ShouldRequest it was built with,
 * resuming the permission request after the rationale.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.content.DialogInterface
import com.blankj.utilcode.util.PermissionUtils

/**
 * @ClassName: RationaleAgainTrueListener
 * @Description: 再次请求权限
 */
internal class RationaleAgainTrueListener(private val shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest?):DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // shouldRequest must be non-null by the time the button is clicked.
        shouldRequest!!.again(true)
    }
}

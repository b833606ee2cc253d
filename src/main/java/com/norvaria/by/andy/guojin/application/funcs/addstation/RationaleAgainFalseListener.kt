/*
 * A dialog button listener that passes false to again on the ShouldRequest it was built with, so
 * the rationale flow ends without asking again.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.content.DialogInterface
import com.blankj.utilcode.util.PermissionUtils

/**
 * @ClassName: RationaleAgainFalseListener
 * @Description: 不再请求权限
 */
internal class RationaleAgainFalseListener(private val shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest?):DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // shouldRequest must be non-null by the time the button is clicked.
        shouldRequest!!.again(false)
    }
}

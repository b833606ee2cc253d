/*
 * A dialog button listener with an empty click handler, so the button has no effect of its own.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.content.DialogInterface

/**
 * @ClassName: CancelListener
 */
internal object CancelListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        //do nothing
    }


}

/*
 * Builds a device identifier by joining ANDROID_ID and Build.SERIAL and passing the string through
 * MD5Unit.MD5. It is recomputed on every read.
 */
package com.norvaria.by.andy.guojin.common.units

import android.content.Context
import android.os.Build
import android.provider.Settings

class UniqueIdUnit(private val context: Context) {

    @JvmName("uniqueIdFun") fun getUniqueId() = uniqueId

    val uniqueId: String
        get() {
            val id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL
            return MD5Unit.MD5(id)
        }

}

/*
 * Reads the batch id cached under the key BATCH_ID with Reservoir and returns it as a nullable
 * Int.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken

/**
 * @ClassName: BatchIdGetter
 * @Description: 读取缓存中的BATCH_ID
 */
internal object BatchIdGetter : ()->Int? {

    override fun invoke(): Int? {
        return Reservoir.get("BATCH_ID",object : TypeToken<Int>(){}.type)
    }
}

/*
 * Each call reads the Int stored under the key BATCH_ID from Reservoir.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken

val batchIdLookup = { Reservoir.get<Int>("BATCH_ID", object: TypeToken<Int>(){}.type) }

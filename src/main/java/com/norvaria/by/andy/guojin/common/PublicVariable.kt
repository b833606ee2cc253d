/*
 * Holds a process-wide mutable batch ID, null until something assigns it.
 */
package com.norvaria.by.andy.guojin.common

class PublicVariable {

    companion object {

        var BATCH_ID:Int? = null //当前批次ID

    }

}

/*
 * Callback interface whose single method, Agreed, receives an Int item id.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly.interfaces

interface ItemAgreeListener {
    fun Agreed(itemId: Int)
}

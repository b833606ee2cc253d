/*
 * Callback contract for reporting that an item, identified by its id, was agreed.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation.interfaces

interface ItemAgreeListener {

    fun Agreed(itemId: Int)
}

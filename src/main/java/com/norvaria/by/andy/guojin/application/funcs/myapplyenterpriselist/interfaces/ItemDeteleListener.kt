/*
 * Declares a single callback, ItemDetele, that receives an integer item id.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.interfaces

interface ItemDeteleListener {
    fun ItemDetele(itemId: Int)
}

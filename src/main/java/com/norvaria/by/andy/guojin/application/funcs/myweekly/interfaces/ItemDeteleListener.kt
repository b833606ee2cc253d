/*
 * Callback contract whose single method, ItemDetele, receives the Int id of the item to be
 * deleted.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly.interfaces

//删除周志
interface ItemDeteleListener {
    fun ItemDetele(itemId : Int)
}

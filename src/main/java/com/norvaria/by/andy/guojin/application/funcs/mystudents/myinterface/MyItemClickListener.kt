/*
 * Callback that reports the position of a clicked list item.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents.myinterface

interface MyItemClickListener {
    fun onItemClick(position:Int)
}

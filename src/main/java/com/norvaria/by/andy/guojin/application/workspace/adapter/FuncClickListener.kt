/*
 * Callback that receives the activity class and title chosen in the module grid.
 */
package com.norvaria.by.andy.guojin.application.workspace.adapter

interface FuncClickListener {
    fun FuncClick(cls: Class<*>, titleName: String)
}

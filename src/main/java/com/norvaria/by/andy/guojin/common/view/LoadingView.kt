/*
 * Inflates view_loading with no parent and writes the given message into its msg_text TextView.
 * Each Build call returns a new, unattached view for the caller to place.
 */
package com.norvaria.by.andy.guojin.common.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.norvaria.by.andy.guojin.R

class LoadingView(private val context: Context, private val Msg: String) {
    fun Build(): View {
        val inflater = LayoutInflater.from(context)
        val loadingView = inflater.inflate(R.layout.view_loading, null)
        val loadingMsg = loadingView.findViewById<TextView>(R.id.msg_text)
        loadingMsg.text = Msg
        return loadingView
    }
}

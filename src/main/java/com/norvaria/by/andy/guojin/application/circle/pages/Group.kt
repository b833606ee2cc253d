/*
 * Hosts the group tab as a fragment. Its layout is inflated on the first onCreateView and cached,
 * so later calls return that same view, and the empty onCreatingView hook runs once.
 */
package com.norvaria.by.andy.guojin.application.circle.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norvaria.by.andy.guojin.R

class Group : Fragment() {
    private var Layout:View? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (Layout == null) {
            Layout = inflater.inflate(R.layout.fragment_circle_group, null)
            onCreatingView()
        }
        return Layout!!
    }

    private fun onCreatingView() {

    }
}

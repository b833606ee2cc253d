/*
 * Inflates the service tab's layout once and keeps it, so later onCreateView calls return the same
 * view; onCreatingView has an empty body.
 */
package com.norvaria.by.andy.guojin.application.service

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvaria.by.andy.guojin.R

class ServiceFragment : Fragment() {
    private var Layout: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (Layout == null) {
            // With a null parent, the root element's layout parameters are not applied.
            Layout = inflater.inflate(R.layout.fragment_service, null)
            onCreatingView()
        }
        return Layout
    }

    private fun onCreatingView() {
    }
}

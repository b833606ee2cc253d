/*
 * Shows the contact list in a fragment. The layout is inflated once and cached, so later
 * onCreateView calls return the same view. setData later installs a ContactsAdapter and an item
 * click handler that opens MainActivity for the tapped contact. setData must run after
 * onCreateView and while a context is attached.
 */
package com.norvaria.by.andy.guojin.application.circle.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.chat.ui.activity.MainActivity
import com.norvaria.by.andy.guojin.application.circle.adapter.ContactsAdapter
import com.norvaria.by.andy.guojin.application.circle.mvc.model.GetMyLinkManResult

import org.jetbrains.anko.support.v4.startActivity

class All : Fragment() {
    private var Layout:View? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view is inflated only on the first call, so onCreatingView runs once per fragment
        // instance.
        if (Layout == null) {
            Layout = inflater.inflate(R.layout.fragment_circle_all, null)
            onCreatingView()
        }
        return Layout!!
    }

    private fun onCreatingView() {

    }

    /**
     * Each call replaces the list's adapter. Layout and context are both forced non-null, so
     * calling this before the view exists or after detach throws.
     */
    fun setData(datas: List<GetMyLinkManResult.AppendDataBean>){
        val contantsAdapter = ContactsAdapter(context!!,datas)
        Layout!!.findViewById<ListView>(R.id.contant_list).adapter = contantsAdapter

        Layout!!.findViewById<ListView>(R.id.contant_list).setOnItemClickListener(object: AdapterView.OnItemClickListener{
            override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                // getItemAtPosition returns ContactsAdapter.getItem, which is the AppendDataBean
                // at that position, so the cast holds.
                val data:GetMyLinkManResult.AppendDataBean =  parent!!.getItemAtPosition(position) as GetMyLinkManResult.AppendDataBean
                // The tapped contact's id is passed to MainActivity under the key creater.
                startActivity<MainActivity>("creater" to data.id)
            }
        })
    }
}

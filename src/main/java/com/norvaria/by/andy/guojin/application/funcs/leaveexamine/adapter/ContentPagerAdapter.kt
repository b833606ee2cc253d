/*
 * Serves a fixed list of fragments to a pager and titles each page from a parallel name array at
 * the same index.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveexamine.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class ContentPagerAdapter(private val fm: FragmentManager, private val fragments: ArrayList<Fragment>, private val fragmentNames: Array<String>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment? {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * The page count comes from the fragment list, so the names array needs at least as many
     * entries or this index throws.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return fragmentNames[position]
    }
}

package com.norvaria.by.andy.guojin.application.base

import android.support.v4.app.Fragment
import android.view.View

/**
 * A page of a ViewPager that loads its data when it is shown: lazyLoad() runs each time the page
 * becomes the visible one, once its view is up.
 */
abstract class LazyFragment : Fragment() {

    abstract fun lazyLoad()

    /** The fragment's view; it must have been created. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) lazyLoad()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) lazyLoad()
    }
}

package com.norvaria.by.andy.guojin.application.base

import android.support.v4.app.Fragment

/**
 * A page of a ViewPager that loads its data when it is shown: lazyLoad() runs each time the page
 * becomes the visible one, once its view is up.
 */
abstract class LazyFragment : Fragment() {

    abstract fun lazyLoad()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) lazyLoad()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) lazyLoad()
    }
}

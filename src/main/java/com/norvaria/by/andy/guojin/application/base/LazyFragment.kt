package com.norvaria.by.andy.guojin.application.base

import android.support.v4.app.Fragment
import android.view.View
import rx.subscriptions.CompositeSubscription

/**
 * A page of a ViewPager that loads its data when it is shown: lazyLoad() runs each time the page
 * becomes the visible one, once its view is up.
 */
abstract class LazyFragment : Fragment() {

    abstract fun lazyLoad()

    /** The page's requests in flight, released when its view goes. */
    protected val subscriptions = CompositeSubscription()

    /** The fragment's view; it must have been created. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) lazyLoad()
    }

    // Cleared, not unsubscribed: the view can come back with the page and load again.
    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) lazyLoad()
    }
}

/*
 * A small stand-in for Anko's support-v4 commons (org.jetbrains.anko.support.v4), written from
 * this app's calls: Fragment.startActivity<T>(pairs) on android.support.v4.app.Fragment.
 */
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.support.v4.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

/** Starts activity T from the fragment's activity; each pair becomes an Intent extra. */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

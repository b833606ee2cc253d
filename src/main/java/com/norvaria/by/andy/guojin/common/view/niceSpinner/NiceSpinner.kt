package com.norvaria.by.andy.guojin.common.view.niceSpinner

import android.content.Context
import android.util.AttributeSet

/**
 * The workspace's drop-down of top modules: the nice-spinner widget, shared with the screens that
 * use it directly.
 */
class NiceSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        org.angmarch.views.NiceSpinner(context, attrs)

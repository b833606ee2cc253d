package com.norvaria.by.andy.guojin.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A list inside a list row: it is as tall as all its rows, so the outer list scrolls it whole.
 */
class ListViewInList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}

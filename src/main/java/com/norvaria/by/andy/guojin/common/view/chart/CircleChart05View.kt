package com.norvaria.by.andy.guojin.common.view.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

/**
 * The small ring of a list row: a CircleChart04View in orange.
 */
class CircleChart05View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CircleChart04View(context, attrs) {
    override val ringColor = Color.rgb(255, 143, 0)
}

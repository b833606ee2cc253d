/*
 * Draws a progress ring: a grey full circle, then an arc in ringColor starting at 12 o'clock and
 * running clockwise for percent × 3.6 degrees. The text is drawn large in the centre, with the
 * label smaller below it. setPercentage clamps the percent to 0..100 and asks for a redraw. Sizes
 * follow the smaller side of the view, and subclasses change only the colour by overriding
 * ringColor.
 */
package com.norvaria.by.andy.guojin.common.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring whose coloured arc covers the given percent, with the value text in the middle and the
 * label under it. Nothing is drawn until setPercentage is called.
 */
open class CircleChart04View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Read in onDraw, not during construction, so a subclass override is already set when it is
     * used.
     */
    protected open val ringColor = Color.rgb(41, 130, 189)
    private var label = ""
    private var text: String? = null
    private var percent = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    fun setPercentage(label: String, text: String, percent: Int) {
        this.label = label
        this.text = text
        this.percent = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returning here skips the grey track as well as the texts.
        val shown = text ?: return
        val stroke = Math.min(width, height) / 10f
        // For 200x160: stroke 16 and radius 80 - 16 = 64, so the outer edge of the stroke stays 8
        // px inside.
        val radius = Math.min(width, height) / 2f - stroke
        if (radius <= 0) return
        val cx = width / 2f
        val cy = height / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = Color.rgb(230, 230, 230)
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = ringColor
        // -90 degrees is 12 o'clock; 25 percent sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(oval, -90f, percent * 3.6f, false, paint)
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = radius / 2.5f
        // y is the text baseline, so the value sits just above the centre.
        canvas.drawText(shown, cx, cy, paint)
        paint.color = Color.GRAY
        paint.textSize = radius / 4f
        canvas.drawText(label, cx, cy + radius / 2.5f, paint)
    }
}

/*
 * Draws an area chart from the lists set by initView, which copies them and asks for a redraw.
 * onDraw takes every size from the view height: the text size is a sixteenth of it, and the
 * margins are multiples of that. Points are spaced evenly across the width and mapped linearly
 * onto the vertical range. A translucent filled path goes down first, with the line, dots, value
 * texts and labels drawn over it.
 */
package com.norvaria.by.andy.guojin.common.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * An area chart: the values joined left to right over their labels, the area under them filled,
 * each point marked with its value, and the title on top. The scale runs from 0 to the largest
 * value.
 */
class AreaChart01View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var values: List<Double> = emptyList()
    private var labels: List<String> = emptyList()
    private var title = ""
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun initView(values: List<Double>, labels: List<String>, title: String) {
        // The lists are copied, so later changes to the caller's lists do not show until initView
        // is called again.
        this.values = ArrayList(values)
        this.labels = ArrayList(labels)
        this.title = title
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no values nothing is drawn, not even the title or the axes.
        if (values.isEmpty()) return
        val text = height / 16f
        val left = text * 2
        val top = text * 3
        val bottom = height - text * 2
        // A single value gives a divisor of 1, so its point sits on the left axis instead of a
        // division by zero. For width 400 and height 320: text 20, left 40, and five values give
        // step (400 - 80) / 4 = 80.
        val step = (width - left * 2) / Math.max(1, values.size - 1)
        // NaN is left out of the maximum, and the floor of 1.0 keeps all-zero or all-negative data
        // from dividing by zero; negative values then fall below the axis.
        val max = Math.max(1.0, values.filter { !it.isNaN() }.maxOrNull() ?: 0.0)
        fun x(i: Int) = left + i * step
        // Height 320 gives top 60 and bottom 280; with max 50, a value of 25 lands at 280 - 220 *
        // 0.5 = 170.
        fun y(v: Double) = (bottom - (bottom - top) * v / max).toFloat()

        paint.textSize = text
        paint.textAlign = Paint.Align.CENTER
        paint.color = Color.DKGRAY
        canvas.drawText(title, width / 2f, text * 1.5f, paint)
        canvas.drawLine(left, bottom, width - left, bottom, paint)
        canvas.drawLine(left, top, left, bottom, paint)

        val area = Path()
        // The outline starts and ends on the axis under the first and last points, so closing it
        // encloses the region below the line.
        area.moveTo(x(0), bottom)
        values.forEachIndexed { i, v -> area.lineTo(x(i), y(v)) }
        area.lineTo(x(values.size - 1), bottom)
        area.close()
        paint.color = Color.argb(100, 41, 130, 189)
        canvas.drawPath(area, paint)

        paint.color = Color.rgb(41, 130, 189)
        values.forEachIndexed { i, v ->
            if (i > 0) canvas.drawLine(x(i - 1), y(values[i - 1]), x(i), y(v), paint)
            canvas.drawCircle(x(i), y(v), text / 4, paint)
            canvas.drawText(String.format("%.1f", v), x(i), y(v) - text / 2, paint)
            // A missing label shows as empty text, so labels may be shorter than values.
            canvas.drawText(labels.getOrElse(i) { "" }, x(i), bottom + text * 1.5f, paint)
        }
    }
}

/*
 * Draws a semicircular gauge: a grey track over the upper half of a circle centred near the bottom
 * edge, a blue progress arc over it, 11 ticks inside the arc and the value as text. updateProgress
 * clamps the value and asks for a redraw. Every size is worked out again from the view's width and
 * height on each draw.
 */
package com.norvaria.by.andy.guojin.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A half-circle gauge from 0 to 100: a scale mark every 10, the arc filled up to the progress and
 * the progress written in the middle.
 */
class MyHalfCricularSlideWithScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var progress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    fun updateProgress(progress: Float) {
        // Out-of-range values are clamped; 120 draws the full arc and shows 100.0%.
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = width / 12f
        // The radius fits both half the width and the full height, less one stroke. For 240x100:
        // stroke 20, radius min(120, 100) - 20 = 80.
        val radius = Math.min(width / 2f, height.toFloat()) - stroke
        if (radius <= 0) return
        val cx = width / 2f
        // The centre sits half a stroke above the bottom so the ends of the arc are not clipped.
        val cy = height - stroke / 2
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = Color.rgb(230, 230, 230)
        canvas.drawArc(oval, 180f, 180f, false, paint)
        paint.color = Color.rgb(41, 130, 189)
        // Angles run clockwise from 3 o'clock, so 180 is the left end; 1.8 degrees per unit turns
        // 100 into the full 180.
        canvas.drawArc(oval, 180f, progress * 1.8f, false, paint)
        paint.strokeWidth = 1f
        paint.color = Color.GRAY
        for (mark in 0..10) {
            // Tick k sits at 180 + 18k degrees, one per 10 units, running from the left end over
            // the top to the right end.
            val angle = Math.toRadians(180.0 + mark * 18)
            // Ticks start half a stroke inside the arc's inner edge and run half a stroke further
            // inward.
            val outer = radius - stroke
            val inner = outer - stroke / 2
            canvas.drawLine(cx + (inner * Math.cos(angle)).toFloat(), cy + (inner * Math.sin(angle)).toFloat(),
                    cx + (outer * Math.cos(angle)).toFloat(), cy + (outer * Math.sin(angle)).toFloat(), paint)
        }
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = radius / 3
        // %% prints a literal percent sign, as in 42.5%; String.format uses the default locale, so
        // some locales write a decimal comma.
        canvas.drawText(String.format("%.1f%%", progress), cx, cy - stroke, paint)
    }
}

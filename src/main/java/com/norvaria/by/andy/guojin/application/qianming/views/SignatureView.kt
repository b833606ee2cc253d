/*
 * Collects a handwritten signature. onTouchEvent adds each touch point to one shared Path, onDraw
 * strokes that Path on screen, and signatureBitmap strokes the same Path with the same Paint onto
 * a white bitmap. The signed flag makes onSigned fire once per drawing, on the first handled
 * touch. clear() resets the path and the flag before calling onClear, so the next stroke reports
 * onSigned again.
 */
package com.norvaria.by.andy.guojin.application.qianming.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A signature pad: the finger's path is drawn in black on white; the picture can be taken as a
 * bitmap. The listener hears of the first stroke and of clearing.
 */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnSignedListener {
        fun onSigned()
        fun onClear()
    }

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 6f
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private var listener: OnSignedListener? = null
    /**
     * True from the first handled touch until clear(); it keeps onSigned from firing on every move
     * event.
     */
    private var signed = false

    fun setOnSignedListener(listener: OnSignedListener) {
        this.listener = listener
    }

    /** What was drawn, on white, at the view's size. */
    val signatureBitmap: Bitmap
        get() {
            // Width and height are 0 before layout, and createBitmap rejects a 0 size, so each is
            // raised to at least 1; the picture is then a 1x1 white bitmap.
            val bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawPath(path, paint)
            return bitmap
        }

    fun clear() {
        path.reset()
        signed = false
        invalidate()
        listener?.onClear()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Each ACTION_DOWN starts a new sub-path, so separate strokes are not joined by a
            // line.
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            // MOVE and UP extend the stroke to the finger's point; any other action, such as
            // ACTION_CANCEL, returns false and changes neither the path nor the flag.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> path.lineTo(event.x, event.y)
            else -> return false
        }
        if (!signed) {
            signed = true
            listener?.onSigned()
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}

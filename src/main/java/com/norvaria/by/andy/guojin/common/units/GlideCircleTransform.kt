/*
 * Turns a Glide-loaded bitmap into a circle. transform passes each source to circleCrop, which
 * cuts the largest centered square, reuses a same-sized ARGB_8888 bitmap from Glide's pool when it
 * has one, and paints the square into it as an anti-aliased disc. The result's side always equals
 * the source's shorter side.
 */
package com.norvaria.by.andy.guojin.common.units

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class GlideCircleTransform(context: Context?) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        TODO("not implemented")
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return circleCrop(pool, toTransform)
    }

    private fun circleCrop(pool: BitmapPool, source: Bitmap): Bitmap {
        // For a 300x200 source, size is 200, x is 50 and y is 0, so the crop keeps columns 50 to
        // 249 and every row.
        val size = Math.min(source.width, source.height)
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        val squared = Bitmap.createBitmap(source, x, y, size, size)
        // The pool may hold no bitmap of this size and config, so the next step allocates a new
        // one.
        var result: Bitmap? = pool.get(size, size, Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(result)
        val paint = Paint()
        // The shader maps squared's pixels onto the same canvas coordinates, so a circle centered
        // at (r, r) with radius r shows the square's inscribed disc.
        paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)
        return result!!
    }
}

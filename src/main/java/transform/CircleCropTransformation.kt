/*
 * Crops a bitmap to a circle whose diameter is the input's shorter side: an opaque disc is drawn
 * into a square pooled bitmap, then the centred input is drawn over it with SRC_IN so only pixels
 * inside the disc remain. Instances hold no state, so all of them compare equal.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import bitmap.BitmapPool
import size.Size
import util.bitmapConfig

/**
 * A [Transformation] that crops an image into a circle.
 */
class CircleCropTransformation : Transformation {

    override fun key() = CircleCropTransformation::class.java.name

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val minSize = minOf(input.width, input.height)
        val radius = minSize / 2f

        val output = pool.get(minSize, minSize, bitmapConfig(input))
        val canvas = Canvas(output)

        canvas.drawCircle(radius, radius, radius, paint)

        paint.xfermode = srcInXfermode
        // Centres the input on the square; a 200x100 input gives radius 50 and is drawn at (-50,
        // 0), trimming 50 px from each side.
        canvas.drawBitmap(input, radius - input.width / 2f, radius - input.height / 2f, paint)

        return output
    }

    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = CircleCropTransformation::class.java.hashCode()

    override fun toString() = "CircleCropTransformation()"

    private companion object {
        private val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
}

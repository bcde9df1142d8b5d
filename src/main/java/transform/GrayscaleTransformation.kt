/*
 * Produces a grayscale copy of a bitmap by drawing the input, at the same size and pixel config,
 * into a pooled bitmap through a colour filter whose matrix has zero saturation. The filter sits
 * in the companion object and is shared by all instances, and equality depends only on the class.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import bitmap.BitmapPool
import size.Size
import util.bitmapConfig

/**
 * A [Transformation] that converts an image to grayscale.
 */
class GrayscaleTransformation : Transformation {

    override fun key() = GrayscaleTransformation::class.java.name

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Zero saturation maps each pixel's RGB to a single luminance-weighted gray value and
        // leaves alpha unchanged.
        paint.colorFilter = grayscaleFilter

        val output = pool.get(input.width, input.height, bitmapConfig(input))
        val canvas = Canvas(output)

        canvas.drawBitmap(input, 0f, 0f, paint)

        return output
    }

    override fun equals(other: Any?) = other is GrayscaleTransformation

    override fun hashCode() = GrayscaleTransformation::class.java.hashCode()

    override fun toString() = "GrayscaleTransformation()"

    private companion object {
        private val grayscaleFilter = ColorMatrixColorFilter(
            ColorMatrix().apply { setSaturation(0f) }
        )
    }
}

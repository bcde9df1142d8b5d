/*
 * Clips a bitmap to a rectangle with its own radius for each corner. transform picks the output
 * size, derived from the target when it is a PixelSize and the input's own size when it is an
 * OriginalSize. It then takes a bitmap from the pool and fills a rounded-rect path with a clamped
 * shader of the centred input. The four radii form the cache key, equality and hash, so instances
 * with equal radii are interchangeable.
 */
package transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Px
import bitmap.BitmapPool
import decode.SizeScales
import kotlin.math.roundToInt
import size.OriginalSize
import size.PixelSize
import size.Scale
import size.Size
import util.bitmapConfig

/**
 * A [Transformation] that crops an image to a round rectangle.
 */
class RoundedCornersTransformation(
    @Px private val topLeft: Float = 0f,
    @Px private val topRight: Float = 0f,
    @Px private val bottomLeft: Float = 0f,
    @Px private val bottomRight: Float = 0f
) : Transformation {

    init {
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    /**
     * @param radius All four corner radii in pixels.
     */
    constructor(@Px radius: Float) : this(radius, radius, radius, radius)

    override fun key() = RoundedCornersTransformation::class.java.name + "-" +
            "$topLeft,$topRight,$bottomLeft,$bottomRight"

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val width: Int
        val height: Int

        when (size) {
            is PixelSize -> {
                // The output keeps the target's aspect ratio, with both sides divided by the scale
                // that SizeScales.computeScale returns for FILL.
                val scale = SizeScales.computeScale(input.width, input.height, size.width, size.height, Scale.FILL)
                width = (size.width / scale).roundToInt()
                height = (size.height / scale).roundToInt()
            }
            is OriginalSize -> {
                width = input.width
                height = input.height
            }
        }

        val output = pool.get(width, height, bitmapConfig(input))
        val canvas = Canvas(output)

        // Clearing first makes every area outside the rounded path transparent, whatever the
        // pooled bitmap held before.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(
                Matrix().apply {
                    // The translation centres the input in the output, and CLAMP repeats edge
                    // pixels where the output is larger than the input; a 100x100 output from a
                    // 200x100 input shifts the image by (-50, 0).
                    setTranslate((width - input.width) / 2f, (height - input.height) / 2f)
                }
            )
        }
        // addRoundRect reads eight values as x,y radius pairs going clockwise from top-left, so
        // bottomRight must come before bottomLeft here.
        val radii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        )
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
        canvas.drawPath(path, paint)

        return output
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundedCornersTransformation) return false
        return topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoundedCornersTransformation(topLeft=$topLeft, topRight=$topRight, " +
                "bottomLeft=$bottomLeft, bottomRight=$bottomRight)"
    }
}

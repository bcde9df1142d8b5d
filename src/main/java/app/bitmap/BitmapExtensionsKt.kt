package app.bitmap

import android.graphics.Bitmap
import androidx.annotation.IntRange
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Compress the bitmap into JPEG byte array.
 *
 * @param width Resize the bitmap to the desired width while keeping the aspect ratio.
 * @param quality Hint to the compressor, 0-100.
 * @return jpeg image as byte array.
 */
@Throws(IOException::class)
fun Bitmap.compressToJpeg(width: Int? = null, @IntRange(from = 0, to = 100) quality: Int): ByteArray {
    // A null width keeps the original size; the bytes are copied out before the stream is closed.
    val bitmap = if (width != null) scaleToWidth(width) else this
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
    val byteArray = stream.toByteArray()
    stream.flush()
    stream.close()
    return byteArray
}

/**
 * Scales the bitmap into the specified [width] while maintaining aspect ratio.
 */
fun Bitmap.scaleToWidth(width: Int): Bitmap {
    // Integer math rounds the height down: a 1000x500 bitmap scaled to width 200 gives
    // 200*500/1000 = 100.
    val newHeight = width * height / this.width
    return Bitmap.createScaledBitmap(this, width, newHeight, true)
}

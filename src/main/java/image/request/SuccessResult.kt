package image.request

import android.graphics.drawable.Drawable
import image.request.i_2

/**
 * A successful image request result or output.
 */
data class SuccessResult(
    override val drawable: Drawable,
    override val request: i_2,
    val metadata: ImageResult.Metadata
) : ImageResult()

package image.request

import android.graphics.drawable.Drawable
import o.d_2
import t.l_2
import image.request.i_2

/**
 * A sealed class that encapsulates the result of an image request.
 */
sealed class ImageResult {

    /** The request of this result. */
    abstract val request: i_2

    /** The output [Drawable]. */
    abstract val drawable: Drawable

    /** Additional metadata about the result or output. */
    data class Metadata(
        val memoryCacheKey: l_2?,

        val isSampled: Boolean,

        val dataSource: d_2,

        val isPlaceholderMemoryCacheKeyPresent: Boolean
    )
}

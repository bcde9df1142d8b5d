/*
 * Forwards BitmapCallback failures and successes unchanged to a Tracker.Callback; only code in
 * this module can construct it.
 */
package app.image

import android.graphics.Bitmap
import app.imageloader.BitmapCallback

class ImageCallbackAdapter internal constructor(
    private val callback: Tracker.Callback,
) : BitmapCallback() {
    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onSuccess(bitmap: Bitmap) {
        callback.onSuccess(bitmap)

    }
}

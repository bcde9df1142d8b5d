/*
 * Each method starts a Glide request bound to the given ImageView, adds at most a placeholder and
 * error drawable, a rounded-corner transform or a fixed size, and draws the result into that same
 * view.
 */
package app.common

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Loads remote images into views through Glide; the request follows the view's lifecycle, so the
 * context arguments only keep the callers' signatures.
 */
object ImageLoader {

    fun loadImage(url: String?, imageView: ImageView, context: Context?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadImageWithPlaceholder(url: String?, imageView: ImageView, context: Context?, @DrawableRes resourceId: Int) {
        // The same drawable shows while loading and again if the load fails.
        Glide.with(imageView).load(url).placeholder(resourceId).error(resourceId).into(imageView)
    }

    fun loadRoundedImage(url: String?, imageView: ImageView, context: Context?, @DrawableRes resourceId: Int) {
        // Corners use the fixed ROUNDED_CORNER_PX radius, in pixels.
        Glide.with(imageView).load(url).placeholder(resourceId).error(resourceId)
            .transform(RoundedCorners(ROUNDED_CORNER_PX)).into(imageView)
    }

    fun loadResizedImage(url: String?, imageView: ImageView, host: Any?, width: Int, height: Int) {
        // override decodes to exactly width by height pixels, whatever the view's size.
        Glide.with(imageView).load(url).override(width, height).into(imageView)
    }

    fun loadSvgImage(url: String?, imageView: ImageView, context: Context?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun load(imageView: ImageView, url: String?, context: Context?, cornerRadius: Int) {
        // Glide's RoundedCorners requires a radius above 0, so maxOf lifts 0 or a negative value
        // to 1, e.g. 0 becomes 1 while 12 stays 12.
        Glide.with(imageView).load(url).transform(RoundedCorners(maxOf(cornerRadius, 1))).into(imageView)
    }

    private const val ROUNDED_CORNER_PX = 16
}

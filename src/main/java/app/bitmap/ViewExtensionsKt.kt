/*
 * Extension helpers for views: the visibility setters write View.VISIBLE, GONE or INVISIBLE
 * directly, and the image helpers pass the receiver ImageView and their arguments straight to
 * ImageLoader.
 */
package app.bitmap

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.common.ImageLoader

/**
 * A false condition gives GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
fun View.setVisibleIf(condition: Boolean) = if (condition) setVisible() else setGone()

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.show() = setVisible()

fun View.hide() = setGone()

/**
 * Unlike setGone, this hides the view but keeps its layout space.
 */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun ImageView.loadImageWithPlaceholder(imageUrl: String?, context: Context?, cornerRadius: Int) {
    ImageLoader.load(this, imageUrl, context, cornerRadius)
}

fun ImageView.loadImage(imageUrl: String?, context: Context, placeholderResource: Int) {
    ImageLoader.loadImageWithPlaceholder(url = imageUrl, imageView = this, context = context, resourceId = placeholderResource)
}

fun ImageView.loadImageDefault(imageUrl: String?, context: Context?) {
    ImageLoader.loadImage(url = imageUrl, imageView = this, context = context)
}
fun android.widget.TextView.applyTextColor(color: Int) = setTextColor(color)

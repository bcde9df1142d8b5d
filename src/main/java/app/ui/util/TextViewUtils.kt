/*
 * Provides small view helpers: the screen width in dp taken from display metrics, and setting a
 * TextView's text or hiding the view.
 */
package app.ui.util

import android.content.Context
import android.view.View
import android.widget.TextView

fun Context.getScreenWidthDp(): Float {
    val displayMetrics = resources.displayMetrics
    return displayMetrics.widthPixels / displayMetrics.density
}

fun TextView.setTextOrHide(value: String?) {
    // Null, empty or whitespace-only values set GONE, so the view takes no layout space and its
    // old text stays.
    if (value.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        text = value
    }
}

/*
 * Sets a chip's text colour, or tints its background with one colour for every state; both take
 * colour ints, not resource ids.
 */
package app.styling

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat

/** Colours of the status chips in the lists. */
object ChipStyler {
    fun applyTextColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }

    fun tintBackground(view: View, color: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }
}

package app.styling

import android.widget.TextView

/** Colours of the status chips in the lists. */
object ChipStyler {
    fun applyTextColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }
}

package viewstyling

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Colours a text from a colour resource. */
object TextStyler {
    fun applyTextColor(view: TextView, colorRes: Int) = view.setTextColor(ContextCompat.getColor(view.context, colorRes))
}

/** Gives a view a drawable resource as its background. */
object ChipStyler {
    fun applyBackground(view: View, drawableRes: Int) = view.setBackgroundResource(drawableRes)
}

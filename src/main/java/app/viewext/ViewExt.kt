package app.viewext

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.applyTextColor(color: Int) = setTextColor(color)

fun View.setBackgroundRes(res: Int) = setBackgroundResource(res)

/** Tints the image with the colour resource. */
fun ImageView.setTintRes(colorRes: Int) {
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
}

package app.bitmap

import android.content.Context
import android.view.View
import android.widget.ImageView

/** The view helpers in call form, for callers that pass the view. */
fun setVisible(view: View) = view.setVisible()

fun setGone(view: View) = view.setGone()

fun setVisibleIf(view: View, condition: Boolean) = view.setVisibleIf(condition)

fun loadImageDefault(view: ImageView, imageUrl: String?, context: Context?) = view.loadImageDefault(imageUrl, context)

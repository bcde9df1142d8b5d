/*
 * Scales text by a level from 0 to 10, where each level above 1 adds ten percent to a base size in
 * sp. applyTextScaleRecursive walks a view tree and reads each TextView's current size in pixels.
 * It turns that size into sp with pxToSp and then applies the level.
 */
package app.ui.util

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

fun Context.pxToSp(px: Float): Float =
    px / resources.displayMetrics.scaledDensity

fun TextView.applyTextScale(scale: Int, base: Float) {
    textSize = when (scale) {
        // Levels 0 and 1, and any value outside 0..10, keep the base size; for example, level 3 on
        // 14sp gives 16.8sp.
        0, 1 -> base
        2 -> base * 1.10f
        3 -> base * 1.20f
        4 -> base * 1.30f
        5 -> base * 1.40f
        6 -> base * 1.50f
        7 -> base * 1.60f
        8 -> base * 1.70f
        9 -> base * 1.80f
        10 -> base * 1.90f
        else -> base
    }
}


fun ViewGroup.applyTextScaleRecursive(scale: Int) {
    for (i in 0 until childCount) {
        when (val v = getChildAt(i)) {
            is TextView -> {
                // The base is the view's current size, so calling this again scales the already
                // scaled size.
                val basePx = v.textSize
                val baseSp = v.context.pxToSp(basePx)
                v.applyTextScale(scale, baseSp)

                v.paint.isAntiAlias = false
            }

            is ViewGroup -> v.applyTextScaleRecursive(scale)
        }
    }
}

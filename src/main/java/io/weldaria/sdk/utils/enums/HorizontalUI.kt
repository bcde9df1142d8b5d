/*
 * Maps raw horizontal alignment ids to android.view.Gravity flags. For example,
 * horizontalLayoutGravity(3) gives Gravity.END, while DEFAULT (6) or any unknown id falls through
 * to CENTER_HORIZONTAL.
 */
package io.weldaria.sdk.utils.enums

import android.view.Gravity

enum class HorizontalUI(val id: Int) {
    CENTER(1),
    START(2),
    END(3),
    LEFT(4),
    RIGHT(5),
    DEFAULT(6);

    companion object {
        fun horizontalLayoutGravity(horizontalUI: Int): Int {
            return when (horizontalUI) {
                CENTER.id -> Gravity.CENTER_HORIZONTAL
                START.id -> Gravity.START
                END.id -> Gravity.END
                LEFT.id -> Gravity.LEFT
                RIGHT.id -> Gravity.RIGHT
                else -> Gravity.CENTER_HORIZONTAL
            }
        }
    }
}

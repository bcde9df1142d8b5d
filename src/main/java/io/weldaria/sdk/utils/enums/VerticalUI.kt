/*
 * Maps integer vertical-position ids to Android Gravity constants. Any unknown id, including
 * DEFAULT's 4, falls back to Gravity.CENTER.
 */
package io.weldaria.sdk.utils.enums

import android.view.Gravity

enum class VerticalUI(val id: Int) {
    CENTER(1),
    TOP(2),
    BOTTOM(3),
    DEFAULT(4);

    companion object{  fun verticalLayoutGravity(verticalUI:Int):Int{
        return when(verticalUI){
            CENTER.id -> Gravity.CENTER
            TOP.id -> Gravity.TOP
            BOTTOM.id -> Gravity.BOTTOM
            else -> Gravity.CENTER
        }
    }}
}

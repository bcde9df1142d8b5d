/*
 * Converts the ASCII digits 0 to 9 in a string into Arabic-Indic digits and copies every other
 * character unchanged.
 */
package app.ui.util

fun String.toArabicDigits(): String {
    return buildString {
        for (ch in this@toArabicDigits) {
            // Example: "Qty 12" becomes "Qty ١٢"; an empty string gives an empty string.
            append(
                when (ch) {
                    '0' -> '٠'
                    '1' -> '١'
                    '2' -> '٢'
                    '3' -> '٣'
                    '4' -> '٤'
                    '5' -> '٥'
                    '6' -> '٦'
                    '7' -> '٧'
                    '8' -> '٨'
                    '9' -> '٩'
                    else -> ch
                }
            )
        }
    }
}

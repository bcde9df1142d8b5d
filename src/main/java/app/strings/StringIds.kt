/*
 * Holds the string resource ids for location being turned on or off.
 */
package app.strings

import com.pelnero.operation.R

object StringIds {
    val locationEnabled = R.string.location_enabled
    val locationDisabled = R.string.location_disabled
}

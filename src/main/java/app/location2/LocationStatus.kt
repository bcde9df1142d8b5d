/*
 * Two location states, each carrying a string resource for its message, with a default.
 */
package app.location2

import androidx.annotation.StringRes
import app.strings.StringIds

sealed class LocationStatus {
    data class Enabled(@StringRes val message: Int = StringIds.locationEnabled) : LocationStatus()
    data class Disabled(@StringRes val message: Int = StringIds.locationDisabled) : LocationStatus()
}

/*
 * Granted and denied results of a permission check, each with a default string resource for its
 * message.
 */
package app.location2

import androidx.annotation.StringRes
import app.res.ids.PermissionMessageIds

sealed class PermissionState {
    data class Granted(@StringRes val message: Int = PermissionMessageIds.permissionGranted) : PermissionState()
    data class Denied(@StringRes val message: Int = PermissionMessageIds.permissionDenied) : PermissionState()
}

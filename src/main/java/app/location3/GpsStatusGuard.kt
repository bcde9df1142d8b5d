package app.location3

import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.common2.MessageDialog
import app.location2.LocationProviderLiveData
import app.location2.LocationStatus
import app.resources.IconIds
import app.resources.StringIds

/**
 * Watches whether location (GPS) is switched on. While it is off a dialog that can't be dismissed
 * leads to the location settings; when it comes on the dialog closes and the requirements are
 * checked again.
 */
class GpsStatusGuard(
    private val activity: AppCompatActivity,
    private val validateRequirements: () -> Unit
) {
    private var gpsEnabled = false
    private var gpsDialog: Dialog? = null

    init {
        LocationProviderLiveData(activity).observe(activity) { onStatusChanged(it) }
    }

    fun isGpsEnabled(): Boolean = gpsEnabled

    private fun onStatusChanged(status: LocationStatus) {
        when (status) {
            is LocationStatus.Enabled -> {
                gpsEnabled = true
                gpsDialog?.dismiss()
                validateRequirements()
            }
            is LocationStatus.Disabled -> {
                gpsEnabled = false
                showGpsDialog(status.message)
            }
        }
    }

    private fun showGpsDialog(message: Int) {
        if (gpsDialog?.isShowing == true || activity.isFinishing) return
        gpsDialog = MessageDialog(
            activity,
            IconIds.locationIcon,
            activity.getString(message),
            activity.getString(StringIds.permissionRequiredTitle)
        ) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }.also { it.show() }
    }
}

package app.location3

import androidx.appcompat.app.AppCompatActivity

/**
 * Coordinates the permission and GPS checks required by the app and
 * notifies once all of them are satisfied.
 */
class PermissionCoordinator(
    activity: AppCompatActivity,
    private val onRequirementsAvailable: () -> Unit
) {

    /**
     * All three managers report to the same check, which passes only when notification, location
     * and GPS are all satisfied at that moment.
     */
    private val locationManager = LocationPermissionManager(activity, ::validateLocationRequirements)
    private val notificationManager = NotificationPermissionManager(activity, ::validateLocationRequirements)
    private val requirementsManager = GpsStatusGuard(activity, ::validateLocationRequirements)

    private fun validateLocationRequirements() {
        if (notificationManager.isNotificationGranted() &&
            locationManager.isLocationGranted() &&
            requirementsManager.isGpsEnabled()) {
            // May run more than once, since every later grant or status change repeats the check.
            onRequirementsAvailable()
        }
    }
}

/*
 * Tracks and requests location permission for an activity and calls a caller-supplied callback
 * whenever access is confirmed. A PermissionLiveData watches the background permission on Android
 * 10+ or fine location below it, and feeds onStatusChanged, which sets the granted flag and either
 * re-validates and hides the rationale dialog or shows it. Pressing that dialog's button runs
 * checkPermissions, which reports an existing grant or launches the system request, whose result
 * comes back to onPermissionResult. On Android 11+ a foreground grant then leads to a second
 * dialog that asks for background access separately. rationaleShown records an earlier denied or
 * sent request, so that a later press with no system rationale opens app settings instead of
 * prompting again.
 */
package app.location3

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import app.analytics3.AnalyticsTracker2
import app.common.PermissionHelper
import app.common2.MessageDialog
import app.location2.PermissionLiveData
import app.location2.PermissionState
import app.resources.IconIds
import app.resources.StringIds

/**
 * Manages foreground and background location permissions.
 * Displays custom dialogs guiding the user to grant required permissions.
 */
class LocationPermissionManager(
    val activity: AppCompatActivity,
    private val validateRequirements: () -> Unit
) {

    /**
     * Read through isLocationGranted; it stays false until the observer or a grant path reports
     * otherwise, and a Denied status or failed request resets it.
     */
    private var locationGranted = false
    /**
     * Set after a denied foreground request or a sent background request; combined with a false
     * shouldShowRequestPermissionRationale it routes the user to the settings screen instead of
     * the system prompt.
     */
    private var rationaleShown = false
    private lateinit var locationPermissionDialog: Dialog
    private lateinit var backgroundPermissionDialog: Dialog
    /**
     * On Android 10+ this watches background access, so a Granted status there means full
     * background location, not just foreground.
     */
    private val locationPermission = PermissionLiveData(activity, requiredPermission())
    private val statusObserver = Observer<PermissionState> { onStatusChanged(it) }

    private fun requiredPermission(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    } else {
        Manifest.permission.ACCESS_FINE_LOCATION
    }

    /**
     * Runs after the fields above but before permissionLauncher is assigned, so both dialogs exist
     * before the observer is attached and may show one.
     */
    init {
        createLocationDialog()
        createBackgroundDialog()
        observeStatus()
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so this
     * manager has to be constructed early in the activity's lifecycle.
     */
    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { onPermissionResult(it) }

    /**
     * Polled by PermissionCoordinator alongside the notification and GPS checks.
     */
    fun isLocationGranted(): Boolean = locationGranted

    /**
     * On Android 10+ only background access counts as granted; below it both fine and coarse must
     * be held, otherwise the request flow starts.
     */
    private fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (PermissionHelper.checkPermissions(activity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                onPermissionGranted()
            } else {
                requestLocationPermissions()
            }
        } else {
            if (PermissionHelper.checkPermissions(activity, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ))) {
                onPermissionGranted()
            } else {
                requestLocationPermissions()
            }
        }
    }

    private fun dismissLocationDialog() {
        if (locationPermissionDialog.isShowing) locationPermissionDialog.dismiss()
    }

    /**
     * Any other PermissionState leaves the flag and dialogs unchanged; a grant seen here does not
     * log the analytics event that onPermissionGranted logs.
     */
    private fun onStatusChanged(status: PermissionState) {
        when (status) {
            is PermissionState.Granted -> {
                locationGranted = true
                validateRequirements()
                dismissLocationDialog()
            }
            is PermissionState.Denied -> {
                locationGranted = false
                showLocationDialog()
            }
            else -> Unit
        }
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // A key missing from the result map reads as null, and null == true is false, so it counts
        // as denied.
        if (result[Manifest.permission.ACCESS_FINE_LOCATION] == true &&
            result[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
            when {
                // On Android 11+ background access is asked for separately via the background
                // dialog; on 10 it was requested together with the foreground ones, so the grant
                // is reported only if the check confirms it, and otherwise nothing happens.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    dismissLocationDialog()
                    showBackgroundDialog()
                }
                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                    if (PermissionHelper.checkPermissions(activity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                        dismissLocationDialog()
                        onPermissionGranted()
                    }
                }
                else -> {
                    dismissLocationDialog()
                    onPermissionGranted()
                }
            }
        } else {
            // Re-shows the dialog so the user can retry, and the flag lets that retry fall back to
            // settings.
            locationGranted = false
            rationaleShown = true
            showLocationDialog()
        }
    }

    /**
     * Shared grant path: sets the flag, lets the caller recheck all requirements, then logs the
     * grant; it does not dismiss any dialog.
     */
    private fun onPermissionGranted() {
        locationGranted = true
        validateRequirements()
        AnalyticsTracker2.logLocationPermissionGranted(activity)
    }

    private fun requestLocationPermissions() {
        // Background access is part of the launched request only on Android 10, so that is the
        // rationale state checked there; other versions check fine location.
        val permission = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }
        // After an earlier denial, a false rationale means the system will not prompt again, so
        // the app details settings screen is opened instead.
        if (rationaleShown && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivity(intent)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        } else {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * The button logic applies only on Android 11+; on older versions pressing it just dismisses
     * the dialog.
     */
    private fun createBackgroundDialog() {
        backgroundPermissionDialog = MessageDialog(
            activity,
            IconIds.locationIcon,
            activity.getString(StringIds.backgroundLocationMessage),
            activity.getString(StringIds.allowAppTitle)
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (rationaleShown && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.packageName)
                    )
                    activity.startActivity(intent)
                } else {
                    // This request goes through the activity rather than permissionLauncher, so
                    // its result never reaches onPermissionResult.
                    activity.requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                        10
                    )
                    // Set after the first attempt so a later press, once the system stops offering
                    // a rationale, goes to settings.
                    rationaleShown = true
                }
            }
            it.dismiss()
        }
    }

    /**
     * The button does not close this dialog; it is dismissed by dismissLocationDialog on a Granted
     * status or a successful onPermissionResult.
     */
    private fun createLocationDialog() {
        locationPermissionDialog = MessageDialog(
            activity,
            IconIds.locationIcon,
            activity.getString(StringIds.permissionRequiredBody),
            activity.getString(StringIds.permissionRequiredTitle)
        ) {
            checkPermissions()
        }
    }

    /**
     * If background access is already held, the grant is reported without showing anything; below
     * Android 11 this does nothing.
     */
    private fun showBackgroundDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!PermissionHelper.checkPermissions(activity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                if (!backgroundPermissionDialog.isShowing) backgroundPermissionDialog.show()
            } else {
                onPermissionGranted()
            }
        }
    }

    /**
     * The isShowing guard keeps repeated Denied statuses from stacking dialogs or logging the
     * event twice.
     */
    private fun showLocationDialog() {
        if (!locationPermissionDialog.isShowing) {
            locationPermissionDialog.show()
            AnalyticsTracker2.logLocationPermissionDialogShown(activity)
        }
    }

    private fun observeStatus() {
        locationPermission.observe(activity, statusObserver)
    }

    companion object
}

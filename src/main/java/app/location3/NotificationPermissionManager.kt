/*
 * Tracks the notification permission, which is requested at runtime only on Android 13+, and
 * reports grants through validateRequirements. Below 13 the flag starts true and no LiveData is
 * created, so the status observer never runs. On 13+ PermissionLiveData statuses go to
 * onStatusChanged, which shows a dialog on denial. Its button runs requestNotificationPermission,
 * which reports an existing grant, opens app settings once the system stops offering a prompt, or
 * launches the system request. The launcher result lands in onPermissionResult, which either
 * completes the grant or records the denial.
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
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import app.common.PermissionHelper
import app.common2.MessageDialog
import app.location2.PermissionLiveData
import app.location2.PermissionState
import app.resources.IconIds
import app.resources.StringIds

/**
 * Handles notification permission flow. The class requests permission when needed and
 * displays a dialog if the user denied it previously.
 */
class NotificationPermissionManager(
    private val activity: AppCompatActivity,
    private val validateRequirements: () -> Unit
) {

    /**
     * Starts false; initPermissionHelper sets it true below Android 13, where no runtime
     * permission applies.
     */
    private var notificationGranted = false
    private var rationaleShown = false
    private lateinit var notificationPermissionDialog: Dialog
    /**
     * Null below Android 13, which is why observeStatus uses a safe call.
     */
    private var notificationPermission: PermissionLiveData? = null
    private val statusObserver = Observer<PermissionState> { onStatusChanged(it) }

    /**
     * initPermissionHelper must run before observeStatus, or the LiveData would still be null and
     * nothing would be observed.
     */
    init {
        initPermissionHelper()
        createNotificationDialog()
        observeStatus()
    }

    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { onPermissionResult(it) }

    fun isNotificationGranted(): Boolean = notificationGranted

    /**
     * Below Android 13 the permission is implicit, so a press simply reports a grant.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionHelper.checkPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
                onPermissionGranted()
            } else if (rationaleShown && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${activity.packageName}")
                )
                activity.startActivity(intent)
            } else {
                launchPermissionRequest()
            }
        } else {
            onPermissionGranted()
        }
    }

    private fun dismissNotificationDialog() {
        if (notificationPermissionDialog.isShowing) notificationPermissionDialog.dismiss()
    }

    private fun initPermissionHelper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermission = PermissionLiveData(activity, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            notificationGranted = true
        }
    }

    /**
     * Any other PermissionState is ignored.
     */
    private fun onStatusChanged(status: PermissionState) {
        when (status) {
            is PermissionState.Granted -> {
                notificationGranted = true
                validateRequirements()
                dismissNotificationDialog()
            }
            is PermissionState.Denied -> {
                notificationGranted = false
                showNotificationDialog()
            }
            else -> Unit
        }
    }

    /**
     * A denial only updates the flags; unlike the location flow it does not re-show the dialog.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        if (result[Manifest.permission.POST_NOTIFICATIONS] == true) {
            onPermissionGranted()
        } else {
            notificationGranted = false
            rationaleShown = true
        }
    }

    /**
     * Dismisses the dialog before validating, so it closes on every grant path, including the
     * pre-13 one.
     */
    private fun onPermissionGranted() {
        notificationGranted = true
        dismissNotificationDialog()
        validateRequirements()
    }

    /**
     * The flag is set before launching rather than after a denial, so any later press without a
     * system rationale opens settings.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun launchPermissionRequest() {
        rationaleShown = true
        permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    }

    private fun createNotificationDialog() {
        notificationPermissionDialog = MessageDialog(
            activity,
            IconIds.notificationIcon,
            activity.getString(StringIds.notificationPermissionBody),
            activity.getString(StringIds.notificationPermissionTitle)
        ) {
            requestNotificationPermission()
        }
    }

    /**
     * Does nothing below Android 13; on 13+ it reports an existing grant instead of showing the
     * dialog.
     */
    private fun showNotificationDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.checkPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
                if (!notificationPermissionDialog.isShowing) notificationPermissionDialog.show()
            } else {
                onPermissionGranted()
            }
        }
    }

    private fun observeStatus() {
        notificationPermission?.observe(activity, statusObserver)
    }
}

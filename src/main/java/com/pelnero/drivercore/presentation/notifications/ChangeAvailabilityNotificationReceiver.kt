/*
 * A broadcast receiver that reads a JSON config from a feature flag and, if the config is present
 * and enabled, shows an availability alert. Tapping the alert opens the app on the availability
 * dialog. The title and body come from the config, with string resources used when a field is
 * null.
 */
package com.pelnero.drivercore.presentation.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.pelnero.datacore.data.model.launchDarklyModels.ChangeAvailabilityNotificationConfig
import dialog2.DialogType
import drivercoreres.R
import app.featureflags2.FeatureFlagClient
import app.location2.LocationNotificationHelper
import app.orders4.AppNavigator
import app.orders4.OrderEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangeAvailabilityNotificationReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * The feature flag client that supplies the JSON config.
     */
    private val storage: FeatureFlagClient by inject()

    /**
     * Builds the intent that carries the availability dialog payload.
     */
    private val intentFactory: AppNavigator by inject()

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationHelper =
            LocationNotificationHelper(
                context,
                notificationManager
            )
        // A missing or disabled config ends the broadcast without showing anything.
        val config = loadConfig() ?: return
        if (!config.enabled) return
        val title =
            config.notificationTitle ?: context.getString(
                R.string.availability_notification_title
            )
        val body =
            config.notificationBody ?: context.getString(
                R.string.availability_notification_body
            )
        val pendingIntent = createPendingIntent(context)
        notificationHelper.showAlert(
            5,
            title,
            body,
            pendingIntent
        )
    }

    private fun createPendingIntent(context: Context): PendingIntent {
        val intent =
            intentFactory.getIntent(
                context,
                OrderEvent.PayloadEvent(DialogType.AVAILABILITY_DIALOG)
            )
        // FLAG_IMMUTABLE is only available from API 23 (M), so older devices get the update flag
        // alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With request code 0 and FLAG_UPDATE_CURRENT, the existing pending intent is reused
            // and its extras are replaced.
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    private fun loadConfig(): ChangeAvailabilityNotificationConfig? {
        // "{}" is the default for an absent flag, and it is treated the same as an empty config.
        val configJson = storage.getStringFlag("availability-notification-configs", "{}")
        if (configJson == "{}") {
            return null
        }
        return Gson().fromJson(configJson, ChangeAvailabilityNotificationConfig::class.java)
    }
}

/*
 * Shows a reminder notification when its broadcast arrives, driven by a JSON config read from the
 * Koin-injected preferences store. The config is parsed with Gson on every broadcast. A missing
 * config, or one whose enabled flag is false, ends the broadcast with nothing shown. Title and
 * body come from the config and fall back to string resources when either is null. Tapping the
 * notification opens SplashActivity with a redirect extra that asks for the availability dialog.
 */
package com.pelnero.operation.ui.change_availability

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.pelnero.operation.R
import com.pelnero.operation.data.model.launchDarklyModels.ChangeAvailabilityNotificationConfig
import com.pelnero.operation.ui.splash.SplashActivity
import i8.NotificationHelper
import zb.RedirectType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import x7.PreferencesStore

class ChangeAvailabilityNotificationReceiver : BroadcastReceiver(), KoinComponent {

    private val preferences: PreferencesStore by inject()

    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationHelper =
            NotificationHelper(context, notificationManager)
        val config = loadConfig() ?: return
        if (!config.enabled) {
            return
        }
        val title = config.notificationTitle
            ?: context.getString(R.string.availability_notification_title)
        val body = config.notificationBody
            ?: context.getString(R.string.availability_notification_body)
        val pendingIntent = createPendingIntent(context)

        notificationHelper.show(
            5,
            title,
            body,
            pendingIntent
        )
    }

    private fun createPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java).apply {
            putExtra("REDIRECT", RedirectType.AVAILABILITY_DIALOG)
        }

        // On API 23 and above, FLAG_UPDATE_CURRENT refreshes the extras of an existing pending
        // intent with request code 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    private fun getPreferences(): PreferencesStore = preferences

    /**
     * Returns null when the stored value is absent or empty. Malformed JSON throws from Gson, and
     * so from onReceive.
     */
    private fun loadConfig(): ChangeAvailabilityNotificationConfig? {
        return getPreferences().getString(
            "availability-notification-configs",
            ""
        ).takeIf { it.isNotEmpty() }
            ?.let {
                return@let Gson().fromJson(
                    it,
                    ChangeAvailabilityNotificationConfig::class.java
                )
            }
    }

}

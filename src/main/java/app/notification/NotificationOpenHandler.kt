/*
 * Handles taps on OneSignal push notifications. Each open is reported to AnalyticsTracker2 first.
 * The stored user profile then decides whether the app is reset to the splash screen. Otherwise
 * the notification's additional data is parsed into a NotificationItem, and its type picks the
 * screen to start from the application-wide context.
 */
package app.notification

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.pelnero.datacore.data.model.NotificationItem
import com.pelnero.datacore.data.model.User
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.SaryOpApp
import com.pelnero.operation.ui.shipmentDetails.ShipmentDetailsActivity
import com.pelnero.operation.ui.splash.SplashActivity
import com.pelnero.operation.ui.supplierNewRequestDetails.SupplierNewRequestDetailsActivity
import app.analytics3.AnalyticsTracker2
import app.preferences2.PreferencesStore
import app.extras.IntentExtras
import app.intents.ActivityIntents

class NotificationOpenHandler(
    private val applicationContext: Context,
    private val mSharedPreferenceUtils: PreferencesStore,
) : OneSignal.OSNotificationOpenedHandler {

    /**
     * The profile JSON is read fresh on every tap. When nothing is stored, Gson yields null and
     * the ?. call turns that into false, so a missing profile never counts as frozen.
     */
    private fun isUserFrozen(): Boolean {
        val userJson = mSharedPreferenceUtils.getString("KEY_USER_PROFILE", "")
        return Gson().fromJson(userJson, User::class.java)?.isFrozen == true
    }

    override fun notificationOpened(result: OSNotificationOpenedResult) {
        // Tracking runs before any check, so opens from frozen accounts or with no data are
        // recorded too.
        AnalyticsTracker2.trackNotificationOpened(applicationContext, result.notification)
        val additionalData = result.notification.additionalData
        var intent: Intent
        // An application context has no task of its own, which is why the intents built here with
        // ActivityIntents add FLAG_ACTIVITY_NEW_TASK.
        val context = SaryOpApp.instance.applicationContext
        // A frozen account always goes back to the splash screen
        if (isUserFrozen()) {
            // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the user cannot
            // go back to screens opened earlier.
            context.startActivity(
                ActivityIntents.createIntent(context, SplashActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            )
            return
        }
        if (additionalData != null) {
            // Any exception from parsing or from starting an activity is only printed, and no
            // screen is opened.
            try {
                val notificationData =
                    Gson().fromJson(additionalData.toString(), NotificationItem::class.java)

                // Route by notification type
                when (notificationData.type) {
                    // Type 0 passes both the shipment id and its code, under "ShipmentID" and
                    // "ShipmentCode".
                    0 -> {
                        intent = ActivityIntents.createIntent(
                            context, ShipmentDetailsActivity::class.java,
                            IntentExtras.create("ShipmentID", notificationData.shipment),
                            IntentExtras.create(
                                "ShipmentCode", notificationData.shipmentCode
                            )
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        context.startActivity(intent)
                    }

                    3 -> {
                        intent = ActivityIntents.createIntent(
                            context, SupplierNewRequestDetailsActivity::class.java,
                            IntentExtras.create("SupplierRequestID", notificationData.request)
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        context.startActivity(intent)
                    }

                    // Type 7 uses the intent DriverHomeActivity builds itself, with null as the
                    // second argument, and adds no flags here.
                    7 -> {
                        context.startActivity(
                            DriverHomeActivity.createIntent(context, null)
                        )
                    }

                    else -> {
                        // Any other type value falls back to the splash screen. Unlike the frozen
                        // case, the task is kept here.
                        context.startActivity(
                            ActivityIntents.createIntent(context, SplashActivity::class.java).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            )
                        )
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

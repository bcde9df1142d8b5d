/*
 * Decides, for each OneSignal notification that arrives while the app runs, whether it is
 * displayed. The event is tracked first, then its additional data is parsed with Gson into a
 * NotificationItem whose type picks the path. Types 0, 1 and 3 go through checks on the stored
 * user profile and the current role. Types 2 and 4 are always suppressed, and any other type is
 * shown unchanged. Completing the event with null tells OneSignal not to display it, while passing
 * the notification back displays it.
 */
package com.pelnero.operation.notification

import android.content.Context
import com.google.gson.Gson
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.pelnero.operation.data.model.NotificationItem
import c8.PreferencesHelper
import hc.NotificationTracker
import zb.RoleChecks

class NotificationReceivedHandler : OneSignal.OSRemoteNotificationReceivedHandler {

    override fun remoteNotificationReceived(context: Context, event: OSNotificationReceivedEvent?) {
        val notification = event?.notification
        NotificationTracker.track(context, notification)
        // Without additional data, the event is never completed here.
        val data = notification?.additionalData ?: return
        val notificationItem = Gson().fromJson(data.toString(), NotificationItem::class.java)
        when (notificationItem.type) {
            0,
            1,
            3 ->
                handleNotification(context, event, notificationItem, notification)
            2 -> event?.complete(null)
            4 -> event?.complete(null)
            else -> event?.complete(notification)
        }
    }

    private fun handleNotification(
        context: Context,
        event: OSNotificationReceivedEvent?,
        notificationItem: NotificationItem,
        notification: OSNotification?
    ) {
        val prefs = PreferencesHelper(context)
        val userProfile = prefs.getString("KEY_USER_PROFILE", "")

        // An absent or empty stored profile suppresses the notification before any role check
        // runs.
        if (userProfile.isNullOrEmpty()) {
            event?.complete(null)
            return
        }

        if (notificationItem.shipment == RoleChecks.getShipmentStatusId() ||
            notificationItem.request == RoleChecks.getRequestStatusId() ||
            notificationItem.title.shouldShowStatus()
        ) {
            event?.complete(null)
        } else {
            event?.complete(notification)
        }
    }

    /**
     * A null title, or one outside the three status groups, yields false.
     */
    private fun String?.shouldShowStatus(): Boolean = this?.let {
        when (it) {
            "under_preparation", "ready_for_delivery", "on_the_way", "ready_for_preparation" ->
                RoleChecks.isDelivery() || RoleChecks.isTeamLead() || RoleChecks.isLogistic()
            "confirmed", "new" ->
                RoleChecks.isFrontlineDesk() || RoleChecks.isTeamLead()
            "delivered", "cancelled" ->
                RoleChecks.isLSM() || RoleChecks.isLSM2() || RoleChecks.isLaundry()
            else -> false
        }
    } ?: false
}

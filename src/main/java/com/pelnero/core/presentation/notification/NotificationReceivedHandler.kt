/*
 * Decides whether a OneSignal remote notification is displayed. Each received notification is
 * tracked for analytics, then its additionalData is parsed into a NotificationItem whose type
 * picks the path. Completing the event with the notification shows it, and completing it with null
 * hides it. Types 0, 1 and 3 go through handleNotification, which checks the stored profile, then
 * the active delivery, then shouldSuppress, in that order.
 */
package com.pelnero.core.presentation.notification

import app.analytics3.AnalyticsTracker2
import android.content.Context
import com.google.gson.Gson
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.pelnero.datacore.data.model.NotificationItem
import delivery.ActiveDelivery
import app.preferences2.PreferencesStore

class NotificationReceivedHandler : OneSignal.OSRemoteNotificationReceivedHandler {

    override fun remoteNotificationReceived(
        context: Context,
        event: OSNotificationReceivedEvent?
    ) {
        val notification = event?.notification
        AnalyticsTracker2.trackNotificationReceived(
            context = context,
            payload = notification
        )
        // Tracking runs before this check, so notifications without additionalData are still
        // counted.
        val json=notification?.additionalData?: return
        // The JSON object is turned back into text so that Gson can map its keys onto
        // NotificationItem fields.
        val notificationItem = Gson().fromJson(json.toString(), NotificationItem::class.java)

        when (notificationItem.type) {
            0,1,3 -> {
                handleNotification(context, event, notificationItem, notification)
            }
            // Types 2 and 4 are never displayed.
            2 -> {
                event?.complete(null)
            }

            4 -> {
                event?.complete(null)
            }
            else -> {
                // Types not listed above are shown unchanged.
                event?.complete(notification)
            }
        }
    }

    /**
     * Shows the notification only if a user profile is stored, the notification
     * does not concern the current shipment or request and it is not suppressed
     * by the current delivery phase; otherwise suppresses it entirely.
     */
    private fun handleNotification(
        context: Context,
        event: OSNotificationReceivedEvent?,
        notificationItem: NotificationItem,
        notification: OSNotification?
    ) {
        val dataStoreManager = PreferencesStore(context)
        val userProfile = dataStoreManager.getString("KEY_USER_PROFILE", "")

        when {
            userProfile.isNullOrEmpty() -> {
                event?.complete(null)
            }

            // A notification about the shipment or request whose details are in front is hidden.
            notificationItem.shipment==ActiveDelivery.currentShipmentId()|| notificationItem.request==ActiveDelivery.currentRequestId() ->{
                event?.complete(null)
            }
            // Only notifications that passed the profile and current-delivery checks reach this
            // test.
            shouldSuppress(notificationItem) -> event?.complete(null)
            else -> event?.complete(notification)
        }
    }
    /**
     * Maps the status carried in the title to the delivery phases in which it is hidden. For
     * example, a "confirmed" title is suppressed while ActiveDelivery.isActive() returns true, and
     * any title not listed is never suppressed.
     */
    private fun shouldSuppress(notificationItem: NotificationItem): Boolean = when (notificationItem.title) {
        "under_preparation","ready_for_delivery","on_the_way","ready_for_preparation" -> ActiveDelivery.isPreparing() || ActiveDelivery.isActive() || ActiveDelivery.isReadyForHandover()
        "confirmed", "new" -> ActiveDelivery.isConfirmedPhase() || ActiveDelivery.isActive()
        "delivered","cancelled" -> ActiveDelivery.isOrderClosed() || ActiveDelivery.isPaymentSettled() || ActiveDelivery.isRefunded()
        else -> false
    }
}

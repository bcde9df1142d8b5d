/*
 * Maps login, location-permission and push-notification moments to fixed AnalyticsManager event
 * names. No method reads its Context argument. Only the completed-login event and the two
 * notification events carry properties.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty
import com.onesignal.OSNotification

/**
 * Login, location-permission and push events; each call sends one AnalyticsManager event.
 */
object AnalyticsTracker2 {
    fun trackPhoneSubmitted(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.CONFIRMED_PHONE_AND_CONDITIONS)
    }

    fun trackCodeSubmitted(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.CONFIRMED_LOGIN_OTP)
    }

    fun trackLoginError(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.LOGIN_FAILED)
    }

    /**
     * A true firstTime marks the user's first completed login and is sent as LOGIN_FIRST_TIME.
     */
    fun trackLoginResult(context: Context, firstTime: Boolean) {
        AnalyticsManager.track(
            AnalyticsEvent.COMPLETED_LOGIN,
            mapOf(AnalyticsProperty.LOGIN_FIRST_TIME to firstTime)
        )
    }

    fun logLocationPermissionDialogShown(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.LOCATION_PERMISSION_POPUP)
    }

    fun logLocationPermissionGranted(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.ACCEPTED_LOCATION_PERMISSION)
    }

    /**
     * Received and opened notifications send the same header and body properties, so the two
     * events can be compared.
     */
    fun trackNotificationReceived(context: Context, payload: OSNotification?) {
        AnalyticsManager.track(AnalyticsEvent.RECEIVED_NOTIFICATION, notificationProperties(payload))
    }

    fun trackNotificationOpened(context: Context, payload: OSNotification?) {
        AnalyticsManager.track(AnalyticsEvent.NOTIFICATION_CLICKED, notificationProperties(payload))
    }

    /**
     * A null payload still gives both keys, each mapped to null. The event therefore always has
     * the same property names.
     */
    private fun notificationProperties(payload: OSNotification?): Map<AnalyticsProperty, Any?> = mapOf(
        AnalyticsProperty.NOTIFICATION_HEADER to payload?.title,
        AnalyticsProperty.NOTIFICATION_BODY to payload?.body
    )
}

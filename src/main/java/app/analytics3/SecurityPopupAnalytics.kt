/*
 * Sends an event when the location-spoofing popup or the VPN popup is shown, through
 * AnalyticsManager.track with no properties and no state.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager

object SecurityPopupAnalytics {
    fun viewedLocationSpoofingPopup(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.VIEWED_LOCATION_SPOOFING_POPUP)
    }

    fun viewedVpnPopup(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.VIEWED_VPN_POPUP)
    }
}

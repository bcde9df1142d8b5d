/*
 * Reports help-page opens, profile-page views and language changes to AnalyticsManager.track. Each
 * method makes one call, and the object holds no state.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

object SettingsAnalytics {
    fun openedHelpPage(context: Context, openedFrom: String) {
        AnalyticsManager.track(
            AnalyticsEvent.OPENED_HELP_PAGE,
            mapOf(
                AnalyticsProperty.FROM to openedFrom,
            )
        )
    }

    /**
     * Passes null as the property map explicitly, while the other property-less events in these
     * files use the one-argument track call.
     */
    fun viewedMyProfilePage(context: Context) {
        AnalyticsManager.track(
            AnalyticsEvent.VIEWED_MY_PROFILE_PAGE,
            null
        )
    }

    fun changedLanguage(context: Context, language: String) {
        AnalyticsManager.track(
            AnalyticsEvent.CHANGED_LANGUAGE,
            mapOf(
                AnalyticsProperty.LANGUAGE_SELECTED to language,
            )
        )
    }
}

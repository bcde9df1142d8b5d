/*
 * Sets up Datadog logging and RUM, attaches the signed-in user's identity to events, and clears
 * the SDK's stored data. initialize looks up the environment string (the Koin qualifier
 * "ENVIRONMENT") and the Application through Koin, starts the core SDK on the EU1 site with
 * consent already granted, then enables RUM with user-interaction tracking. Koin must be started
 * with both definitions before initialize runs.
 */
package app.analytics

import android.app.Application
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.pelnero.datacore.data.model.User
import config.AppEnvironment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

object AnalyticsSetup {
    fun initialize() {
        val environment = EnvironmentProvider(named("ENVIRONMENT")).getEnvironment()
        val context = ApplicationProvider().getApplication().applicationContext

        val configuration = Configuration.Builder(
            "<DATADOG_CLIENT_TOKEN>",
            environment
        )
            .useSite(DatadogSite.EU1)
            .build()

        // The core SDK has to be initialized before Rum.enable below, which registers RUM on that
        // instance.
        Datadog.initialize(context, configuration, TrackingConsent.GRANTED)

        val config = RumConfiguration.Builder("<RUM_APPLICATION_ID>").trackUserInteractions().build()
        Rum.enable(config)
    }

    fun trackUser(user: User, version: String) {
        // Attribute values may be null; for example, CITY is null when the user has no city.
        val customAttributes = mapOf(
            "PHONE" to user.userPhone,
            "CITY" to user.city?.name,
            "BUILD_TYPE" to if (AppEnvironment.isDebug) "debug" else "release",
            "VERSION_NAME" to version
        )

        Datadog.setUserInfo(
            user.id.toString(),
            user.username,
            user.email,
            customAttributes
        )
    }

    private class EnvironmentProvider(private val qualifier: Qualifier?) : KoinComponent {
        /**
         * inject is lazy, so Koin resolves the value on the first getEnvironment call, and a
         * missing definition fails there rather than at construction.
         */
        private val envLazy: String by inject(qualifier)
        fun getEnvironment(): String = envLazy
    }

    private class ApplicationProvider(private val qualifier: Qualifier? = null) : KoinComponent {
        private val appLazy: Application by inject(qualifier)
        fun getApplication(): Application = appLazy
    }

    fun reset() {
        Datadog.clearAllData()
    }
}

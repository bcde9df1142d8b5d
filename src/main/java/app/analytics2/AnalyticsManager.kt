/*
 * Wraps one Segment Analytics instance. createAnalytics builds it, configures it and adds its
 * plugins. reset, onLogin and track do not keep that instance: each looks it up in Koin, so the
 * instance createAnalytics returns must be registered there before any of them runs. onLogin first
 * clears the stored identity, then identifies the user with profile and device traits. track sends
 * an event by name and attaches properties only when there are some.
 */
package app.analytics2

import android.content.Context
import android.os.Build
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.UserRole
import com.segment.analytics.kotlin.android.Analytics
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Telemetry
import com.segment.analytics.kotlin.core.platform.Plugin
import app.common.CommonUtils
import app.analytics4.EventTrackingPluginFactory
import app.analytics4.SmartlookPluginFactory
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AnalyticsManager {
    private lateinit var currentEnvironment: String

    /**
     * This is an exact, case-sensitive match, so "production" or any other value selects the
     * development key.
     */
    private fun apiKeyFor(environment: String): String {
        return if (environment == "PRODUCTION") "YOUR_PRODUCTION_WRITE_KEY" else "YOUR_DEVELOPMENT_WRITE_KEY"
    }

    private fun identifyUser(
        context: Context,
        user: User,
        role: UserRole,
        appVersionName: String
    ) {
        // Resolves the shared Analytics instance from Koin
        val analytics: Analytics = object : KoinComponent {
            val analytics: Analytics by inject()
        }.analytics
        // The numeric id is sent in its string form as the Segment user id.
        val id = user.id.toString()
        // Null values are kept rather than dropped. A user without a city, for example, gets JSON
        // null for CITY through the nullable value serializer below. NFC support is sent as the
        // text "true" or "false".
        val traits: Map<String, String?> = mapOf(
            "name" to user.username,
            "email" to user.email,
            "phone" to user.userPhone,
            "VERSION_NAME" to appVersionName,
            "CITY" to user.city?.name,
            "DEVICE_MODEL" to Build.MODEL,
            "DEVICE_MANUFACTURER" to Build.MANUFACTURER,
            "USER_ROLE" to role.name,
            "NFC_SUPPORTED" to CommonUtils.isNfcAvailable(context).toString()
        )

        analytics.identify(
            id, traits, MapSerializer(String.serializer(), String.serializer().nullable)
        )
    }

    private fun <V> toJsonProperties(map: Map<AnalyticsProperty, V>): Map<String, JsonElement> {
        // Every value becomes a JSON string through toString, so the number 3 is sent as "3" and a
        // null value as "null". If two keys share a propName, the later entry wins.
        return map.entries.associate { it.key.propName to JsonPrimitive(it.value.toString()) }
    }

    fun reset() {
        // This runs on the instance Koin provides, so it clears the identity and traits of whoever
        // was identified last.
        val analytics: Analytics = object : KoinComponent {
            val analytics: Analytics by inject()
        }.analytics
        analytics.reset()
    }

    fun createAnalytics(context: Context, environment: String): Analytics {
        currentEnvironment = environment
        // Nothing leaves the machine: no metrics, no upload to Segment, and settings are asked of
        // this machine (the request fails and the SDK keeps its defaults).
        Telemetry.enable = false
        val analytics =
            Analytics(apiKeyFor(environment), context) {
                this.trackApplicationLifecycleEvents = true
                this.collectDeviceId = true
                this.autoAddSegmentDestination = false
                this.cdnHost = "127.0.0.1/v1"
            }
        // The event-tracking plugin goes into every build. The plugin from createDevicePlugin is
        // added only when the build is not a test build.
        analytics.add(EventTrackingPluginFactory.createPlugin())
        if (CommonUtils.isTestBuild().not()) analytics.add(createDevicePlugin())
        return analytics
    }

    private fun createDevicePlugin(): Plugin {
        return SmartlookPluginFactory.createPlugin()
    }

    fun onLogin(
        context: Context,
        user: User,
        userRole: UserRole,
        version: String,
    ) {
        // The order matters: running reset after identifyUser would wipe the identity that was
        // just set.
        reset()
        identifyUser(context, user, userRole, version)
    }

    fun trackEvent(event: AnalyticsEvent) = track(event)

    fun track(
        event: AnalyticsEvent,
        eventProps: Map<AnalyticsProperty, Any?>? = null
    ) {
        val analytics: Analytics = object : KoinComponent {
            val analytics: Analytics by inject()
        }.analytics
        // A null map and an empty map are handled the same way: both send the bare event name with
        // no properties.
        if (eventProps.isNullOrEmpty()) analytics.track(event.eventName) else {
            analytics.track(
                event.eventName,
                JsonObject(toJsonProperties(eventProps)),
                JsonObject.serializer().nullable,
            )
        }
    }

}

/*
 * Builds a Segment enrichment plugin that mirrors events to Smartlook and to an AnalyticsTracker,
 * then returns each event unchanged. execute hands the event to handleEvent, which dispatches on
 * event type. Identify events set the Smartlook user identifier and copy their traits into the
 * Smartlook user properties. Screen and track events go to a tracker that is resolved from Koin on
 * each call. Group events are ignored.
 */
package app.analytics4

import analytics2.AnalyticsTracker
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.EventType
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.ScreenEvent
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import com.cyvazo.android.core.api.Smartlook
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SmartlookPluginFactory {

    fun createPlugin(): Plugin =
        object : Plugin {
            override lateinit var analytics: Analytics
            override val type = Plugin.Type.Enrichment
            override fun execute(event: BaseEvent): BaseEvent {
                handleEvent(event)
                return event
            }
        }

    /**
     * Each trait value is stored as the string its toString returns, whatever its JSON type.
     */
    private fun syncUserTraits(event: IdentifyEvent) {
        Smartlook.instance.user.setIdentifier(event.userId)
        val userTags = Smartlook.instance.user.properties
        event.traits.forEach { (key, value) ->
            userTags.putString(key, value.toString())
        }
    }

    private fun routeEvent(event: BaseEvent) {
        // Local helpers keep the Koin lookup inside routeEvent, so a fresh AnalyticsTracker is
        // resolved on every track or screen event rather than cached.
        fun trackEvent(event: TrackEvent) {
            val service = object : KoinComponent {
                val service: AnalyticsTracker by inject()
            }.service
            // toMap copies the event properties into a plain Map before the call. The screen path
            // passes its properties object as it is.
            service.trackEvent2(
                event.event,
                event.properties.toMap()
            )
        }

        fun trackScreen(event: ScreenEvent) {
            val service = object : KoinComponent {
                val service: AnalyticsTracker by inject()
            }.service
            service.trackNavigation(
                event.name,
                event.properties
            )
        }
        // Each cast relies on the event type matching the event's class. For example, an Identify
        // event is cast to IdentifyEvent.
        when (event.type) {
            EventType.Group -> Unit
            EventType.Identify -> syncUserTraits(event as IdentifyEvent)
            EventType.Screen -> trackScreen(event as ScreenEvent)
            EventType.Track -> trackEvent(event as TrackEvent)
            else -> Smartlook.instance.log
        }
    }

    /**
     * handleEvent is public, so it can route events outside the plugin as well. It also returns
     * nothing, so it never alters the event.
     */
    fun handleEvent(event: BaseEvent) {
        routeEvent(event)
    }
}

/*
 * Builds a Segment enrichment plugin that logs the name of each track event to the InstabugSetup
 * service and passes every event on unchanged. The service is resolved from Koin on each track
 * event, so Koin must be started before track events arrive.
 */
package app.analytics4

import app.instabug.InstabugSetup
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.EventType
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object EventTrackingPluginFactory {
    fun createPlugin(): Plugin = object : Plugin {
        override val type = Plugin.Type.Enrichment
        override lateinit var analytics: Analytics
        override fun execute(event: BaseEvent): BaseEvent? {
            when (event.type) {
                EventType.Track -> {
                    // The cast cannot fail because this branch runs only when the event type is
                    // Track.
                    val trackEvent = event as TrackEvent
                    val instabugService = object : KoinComponent {
                        val service: InstabugSetup by inject()
                    }.service
                    instabugService.logMessage(trackEvent.event)
                }
                else -> { }
            }
            // Every event type, not only Track, is returned as the same object, so the plugin
            // never filters anything out of the pipeline.
            return event
        }
    }
}

/*
 * Checks that a login result reaches the analytics pipeline with its properties and that no
 * network request goes to any host but 127.0.0.1. A replacement default ProxySelector records the
 * host of every URI it is asked about, Koin builds the app's real Analytics, and an added plugin
 * collects each TrackEvent. After the tracking call, the test pumps the main looper until the
 * event shows up or a deadline passes; if it never does, stalled turns the SDK's state, logs and
 * threads into the failure message.
 */
package app.analytics3

import android.app.Application
import android.os.Looper
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.System as SegmentSystem
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import di.getAllModules
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTracker2Test {
    private val hosts = CopyOnWriteArrayList<String>()
    private val defaultSelector = ProxySelector.getDefault()

    /**
     * stopKoin lets the next test call startKoin again, and the saved selector is restored so the
     * recording one does not outlive this test.
     */
    @After
    fun tearDown() {
        stopKoin()
        ProxySelector.setDefault(defaultSelector)
    }

    @Test
    fun loginResultReachesTheAnalyticsPipelineAndNothingLeavesTheMachine() {
        // It returns NO_PROXY, so connections are made as usual; it only notes each host.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = listOf(Proxy.NO_PROXY).also { hosts += uri.host }
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
        })
        // Turns on the SDK's debug logs, which stalled quotes if the event never comes.
        Analytics.debugLogsEnabled = true
        val app: Application = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(getAllModules()) }
        val tracked = CopyOnWriteArrayList<TrackEvent>()
        val analytics = GlobalContext.get().get<Analytics>()
        analytics.add(object : Plugin {
            // An After plugin sees each event once the SDK's earlier plugins have handled it.
            override val type = Plugin.Type.After
            override lateinit var analytics: Analytics
            override fun execute(event: BaseEvent): BaseEvent = event.also { if (it is TrackEvent) tracked += it }
        })

        AnalyticsTracker2.trackLoginResult(app, firstTime = true)

        // The SDK holds events until its settings request to this machine ends, or for 30 s at most
        // where that request hangs (its read timeout is 20 s), so the wait goes past both. The main
        // looper runs meanwhile, as the app's does, for the SDK's lifecycle observers.
        val deadline = System.currentTimeMillis() + 60_000
        while (tracked.none { it.event == "Completed login" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Without the event, the failure message comes from stalled.
        val event = tracked.firstOrNull { it.event == "Completed login" } ?: throw AssertionError(stalled(analytics))
        assertEquals("true", event.properties["First_time"]?.jsonPrimitive?.content)
        // Gives requests started around the event time to reach the selector before the host list
        // is checked.
        Thread.sleep(500)
        assertTrue("requests left the machine: $hosts", hosts.all { it == "127.0.0.1" })
    }

    /** What the SDK was doing when the event did not come: its state, its last logs and its busy threads. */
    private fun stalled(analytics: Analytics): String {
        // currentState suspends, so it is bounded at five seconds; on timeout system is null and
        // the message prints null for each field.
        val system = runBlocking { withTimeoutOrNull(5_000) { analytics.store.currentState(SegmentSystem::class) } }
        val logs = ShadowLog.getLogsForTag("AndroidLog").takeLast(12).map { it.msg.take(160) }
        // Keeps only threads with a frame from com.segment or sovran classes, each shown with its
        // top six frames.
        val threads = Thread.getAllStackTraces().filter { (_, stack) ->
            stack.any { it.className.startsWith("com.segment") || it.className.startsWith("sovran") }
        }.map { (thread, stack) -> "${thread.name} ${thread.state} at " + stack.take(6).joinToString(" < ") }
        return "no login event; running=${system?.running} waiting=${system?.waitingPlugins} " +
            "settings=${system?.settings != null}; hosts=$hosts; logs=$logs; SDK threads: $threads"
    }
}

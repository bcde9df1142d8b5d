/*
 * Turns per-activity lifecycle callbacks into app-wide started, resumed, paused and stopped events
 * for a ForegroundListener. Two counters track how many activities are currently started and
 * resumed. The listener is called only when a count moves from 0 to 1 or from 1 to 0, and the
 * AtomicBoolean flags keep those transitions from being reported twice. A stop is reported only
 * while the paused flag is set.
 */
package app.connectivity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.MainThread
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ActivityForegroundTracker(private val callback: ForegroundListener) :
    Application.ActivityLifecycleCallbacks {

    private val resumedCount = AtomicInteger(0)
    private val startedCount = AtomicInteger(0)

    /**
     * Both flags start true, so the very first resume and start are reported to the listener.
     */
    private val paused: AtomicBoolean = AtomicBoolean(true)
    private val stopped: AtomicBoolean = AtomicBoolean(true)

    @MainThread
    override fun onActivityPaused(activity: Activity) {
        // For example, with two activities resumed the first pause leaves 1 and nothing fires; the
        // second pause reaches 0 and onPaused fires once.
        val pausedCount = resumedCount.decrementAndGet()

        if (pausedCount == 0) {
            val wasNotAlreadyPaused = !paused.getAndSet(true)

            if (wasNotAlreadyPaused) {
                callback.onPaused()
            }
        }
    }

    @MainThread
    override fun onActivityResumed(activity: Activity) {
        val resumeCount = resumedCount.incrementAndGet()

        if (resumeCount == 1) {
            // getAndSet clears the flag and reports its old value in one step, so onResumed fires
            // only after a prior pause.
            val wasPaused = paused.getAndSet(false)
            if (wasPaused) {
                callback.onResumed()
            }
        }
    }

    //// Those are required lifecycle callbacks but not needed by this implementation.

    @MainThread
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    @MainThread
    override fun onActivityDestroyed(activity: Activity) = Unit

    @MainThread
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    @MainThread
    override fun onActivityStarted(activity: Activity) {
        val resumeCount = startedCount.incrementAndGet()

        if (resumeCount == 1) {
            val wasStopped = stopped.getAndSet(false)
            if (wasStopped) {
                callback.onStarted()
            }
        }
    }

    @MainThread
    override fun onActivityStopped(activity: Activity) {
        val stopCount = startedCount.decrementAndGet()

        // Requiring paused keeps onStopped after onPaused; without the getAndSet guard used
        // elsewhere, every return of the started count to 0 while paused fires onStopped.
        if (stopCount == 0 && paused.get()) {
            callback.onStopped()
            stopped.set(true)
        }
    }

    interface ForegroundListener {
        fun onStarted()
        fun onResumed()
        fun onStopped()
        fun onPaused()
    }
}

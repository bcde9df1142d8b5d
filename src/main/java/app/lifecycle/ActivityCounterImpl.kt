/*
 * Counts activities that have started and not yet stopped, using events from an activity lifecycle
 * source. Each STARTED adds one and each STOPPED subtracts one. Nothing is counted until start
 * subscribes. The first STARTED also sets startTimeMillis, because its setter ignores every later
 * write.
 */
package app.lifecycle

import app.events.ActivityEventSource
import app.lifecycle2.EventBinder
import app.subscription.Subscription

class ActivityCounterImpl(
    private val activityLifeCycleEvents: ActivityEventSource = EventBinder.activityEvents
) : ActivityCounter, LifecycleStartable {
    private var subscription: Subscription? = null
    /**
     * The count is not bounded below. A STOPPED with no prior STARTED seen here takes it from 0 to
     * -1.
     */
    private var count: Int = 0
    override var startTimeMillis: Long? = null
        get() = field
        set(value) {
            // Only the first recorded start time is kept.
            if (field != null) return
            field = value
        }

    override fun getCount(): Int {
        return count
    }

    fun setCount(value: Int) {
        count = value
    }

    override fun start() {
        // This guard turns repeated start calls into no-ops, so each event is counted once.
        if (subscription != null) return
        subscription = activityLifeCycleEvents.subscribe {
            onActivityEvent(it)
        }
    }

    private fun onActivityEvent(event: ActivityLifecycleEvent) {
        when (event) {
            ActivityLifecycleEvent.STARTED -> {
                setCount(getCount() + 1)
                // This line assigns on every STARTED, but only the first timestamp is kept.
                startTimeMillis = System.currentTimeMillis()
            }

            ActivityLifecycleEvent.STOPPED -> {
                setCount(getCount() - 1)
            }

            else -> {}
        }
    }
}

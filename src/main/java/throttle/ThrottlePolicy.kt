/*
 * Rate-limits events: shouldEmit lets an event through when forced, when urgent, or when more than
 * timeoutNanos have passed since the last allowed event, and it records the time of each allowed
 * one.
 */
package throttle

import java.util.concurrent.TimeUnit

class ThrottlePolicy(
    private val timeoutNanos: Long = DEFAULT_TIMEOUT_NANOS
) : IsDeliveryBlockedDueToExitUseCase {

    // Starts one default interval in the past so an early event is not held back.
    private var lastEmitNanos: Long = System.nanoTime() - DEFAULT_TIMEOUT_NANOS

    override fun shouldEmit(force: Boolean, event: ThrottleEvent): Boolean {
        val isUrgent = event is ThrottleEvent.Urgent && event.isUrgent
        // With the 30-second default, an event allowed at t is refused at t+10s unless forced or
        // urgent, and allowed at t+31s. At exactly t+30s it is refused, because the check is
        // strict.
        val isEnoughTimePassed = (System.nanoTime() - lastEmitNanos) > timeoutNanos
        return if (force || isUrgent || isEnoughTimePassed) {
            lastEmitNanos = System.nanoTime()
            true
        } else {
            false
        }
    }

    companion object {
        private val DEFAULT_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(30)
    }
}

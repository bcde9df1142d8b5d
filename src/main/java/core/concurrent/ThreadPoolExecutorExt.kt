/*
 * Waits up to a time limit for a thread pool to finish its submitted tasks, checking its counters
 * between short sleeps.
 */
package core.concurrent

import com.datadog.android.api.InternalLogger
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal fun ThreadPoolExecutor.isIdle(): Boolean {
    return (taskCount - completedTaskCount) <= 0
}

internal fun ThreadPoolExecutor.awaitIdle(millis: Long, internalLogger: InternalLogger): Boolean {
    var currentFrame = System.nanoTime()
    var interrupted = false

    val totalNanos = TimeUnit.MILLISECONDS.toNanos(millis)
    // The wait is clamped to 0–10 ms as the poll step, e.g. 250 ms polls every 10 ms, 3 ms every 3
    // ms.
    val intervalMillis = millis.coerceIn(MIN_POLL_INTERVAL_MS, MAX_POLL_INTERVAL_MS)

    do {
        if (isIdle()) {
            return true
        }

        interrupted = sleepSafely(intervalMillis, internalLogger)

        val sleptNanos = System.nanoTime() - currentFrame
    } while (sleptNanos < totalNanos && !interrupted)

    return isIdle()
}

private const val MIN_POLL_INTERVAL_MS = 0L
private const val MAX_POLL_INTERVAL_MS = 10L

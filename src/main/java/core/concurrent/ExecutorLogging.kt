/*
 * Shared failure handling for the executors: one helper reports a task's uncaught error, the other
 * sleeps without throwing, keeps the interrupt status and logs problems.
 */
package core.concurrent

import com.datadog.android.api.InternalLogger
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

internal fun logTaskFailure(r: Runnable?, t: Throwable?, logger: InternalLogger) {
    var throwable = t
    // A task wrapped as a future keeps its exception inside the future, so t arrives null. The
    // isDone check lets get return at once instead of blocking.
    if (throwable == null && r is Future<*> && r.isDone) {
        try {
            r.get()
        } catch (e: CancellationException) {
            throwable = e
        } catch (e: ExecutionException) {
            // Unwrap so the task's own exception is reported, not the wrapper.
            throwable = e.cause
        } catch (e: InterruptedException) {
            // Catching the exception cleared the interrupt flag, so set it again for callers up
            // the stack.
            try {
                Thread.currentThread().interrupt()
            } catch (e: SecurityException) {
                logger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER, InterruptFailureMessage, e)
            }
        }
    }
    if (throwable != null) {
        logger.log(InternalLogger.Level.ERROR, listOf(InternalLogger.Target.USER, InternalLogger.Target.TELEMETRY), TaskExecutionMessage, throwable)
    }
}

/**
 * Returns true only when the sleep was interrupted. A negative duration logs a warning and returns
 * false.
 */
internal fun sleepSafely(millis: Long, internalLogger: InternalLogger): Boolean {
    try {
        Thread.sleep(millis)
        return false
    } catch (e: InterruptedException) {
        try {
            Thread.currentThread().interrupt()
        } catch (e: SecurityException) {
            internalLogger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER, SleepInterruptFailureMessage, e)
        }
        return true
    } catch (e: IllegalArgumentException) {
        internalLogger.log(InternalLogger.Level.WARN, InternalLogger.Target.MAINTAINER, NegativeSleepMessage, e)
        return false
    }
}

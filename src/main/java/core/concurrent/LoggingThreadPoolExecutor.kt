/*
 * A thread pool built from the caller's sizes, keep-alive and queue that reports task failures
 * through logTaskFailure after each run.
 */
package core.concurrent

import com.datadog.android.api.InternalLogger
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class LoggingThreadPoolExecutor(
    corePoolSize: Int,
    maxPoolSize: Int,
    keepAliveTimeSeconds: Long,
    timeUnit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    private val logger: InternalLogger
) : ThreadPoolExecutor(
    corePoolSize,
    maxPoolSize,
    keepAliveTimeSeconds,
    timeUnit,
    workQueue
) {

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        // The base hook runs first, then the failure is logged on the worker thread that ran the
        // task.
        super.afterExecute(r, t)
        logTaskFailure(r, t, logger)
    }
}

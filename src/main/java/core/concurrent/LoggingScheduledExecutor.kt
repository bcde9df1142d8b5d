/*
 * A scheduled pool with a fixed core size that passes each finished task and any thrown error to
 * logTaskFailure.
 */
package core.concurrent

import com.datadog.android.api.InternalLogger
import java.util.concurrent.ScheduledThreadPoolExecutor

internal class LoggingScheduledExecutor(
    corePoolSize: Int,
    private val logger: InternalLogger
) : ScheduledThreadPoolExecutor(corePoolSize) {

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        logTaskFailure(r, t, logger)
    }
}

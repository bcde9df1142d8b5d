/*
 * Deletes a directory through the FileMover as a Tracker task meant for a worker thread, logging a
 * maintainer warning instead when no directory was given.
 */
package app.storage

import androidx.annotation.WorkerThread
import java.io.File
import java.util.concurrent.TimeUnit
import m2.FileMover
import v1.InternalLogger
import w2.retryWithDelay

internal class DirectoryWiper(
    val directory: File?,
    val fileMover: FileMover,
    private val internalLogger: InternalLogger
) : Tracker {
    @WorkerThread
    override fun run() {
        if (this.directory == null) {
            this.internalLogger.log(
                InternalLogger.Level.WARN,
                InternalLogger.Target.MAINTAINER,
                { "Can't wipe data from a null directory" }
            )
        } else {
            // Try up to three times to delete the directory, waiting between attempts
            retryWithDelay(3, ASYNC_TIMEOUT_IN_NS, this.internalLogger) { this.fileMover.delete(directory) }
        }
    }

    companion object {
        /**
         * 500 ms in nanoseconds, 500,000,000, used as the wait between delete attempts.
         */
        private val ASYNC_TIMEOUT_IN_NS: Long = TimeUnit.MILLISECONDS.toNanos(500L)
    }
}

/*
 * Runs a self-rescheduling upload loop on a scheduled executor. Each run checks network and power,
 * asks the storage dispatcher for a batch, uploads it with its metadata, and then schedules itself
 * again after currentDelay. The delay starts at the five-step value and stays between the one-step
 * and ten-step bounds. It grows by 10% when storage invokes its first callback or when the status
 * asks for a retry, and it shrinks by 10% after any other status. A latch holds each run, for at
 * most awaitTimeoutMs, until a storage callback fires.
 */
package upload

import app.batch.RemovalReason
import app.concurrent.ScheduledTasks
import app.context.ContextProvider
import app.context.CoreDefaults
import app.log.InternalLogger
import app.model.DataContext
import app.model.NetworkInfo
import app.net.NetworkInfoProvider
import app.rum.BatchId
import app.rum.ThreadDispatcher
import app.system.SystemInfoProvider
import app.upload.settings.DataUploadConfiguration
import app.upload.status.UploadStatus
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong

/**
 * A [Runnable] that groups the logic of processing batches of data, by getting them from the
 * [ThreadDispatcher], uploading them and adjusting next execution time based on
 * the [DataUploader] upload status.
 */
internal class DataUploadTask(
    private val threadPoolExecutor: ScheduledThreadPoolExecutor,
    private val storage: ThreadDispatcher,
    private val dataUploader: DataUploader,
    private val contextProvider: ContextProvider,
    private val networkInfoProvider: NetworkInfoProvider,
    private val systemInfoProvider: SystemInfoProvider,
    uploadConfiguration: DataUploadConfiguration,
    private val awaitTimeoutMs: Long = CoreDefaults.defaultAwaitTimeoutMs(),
    private val internalLogger: InternalLogger
) : Runnable {

    /**
     * minDelay and maxDelay are the floor and ceiling for every delay change.
     */
    private val minDelay = uploadConfiguration.oneStepMs
    private val maxDelay = uploadConfiguration.tenStepsMs
    var currentDelay = uploadConfiguration.fiveStepsMs
        private set

    override fun run() {
        if (isNetworkAvailable() && isSystemReady()) {
            val ctx = contextProvider.context
            // A count of 1 is released by whichever callback storage invokes; the finally also
            // releases it if reading or uploading throws.
            val countDownLatch = CountDownLatch(1)
            storage.runWithResult(
                {
                    increaseDelay()
                    countDownLatch.countDown()
                },
                { batchId, reader ->
                    try {
                        val batch: List<ByteArray> = reader.read()
                        val meta = reader.readBytes()
                        uploadBatch(context = ctx, batchId, batch, meta)
                    } finally {
                        countDownLatch.countDown()
                    }
                }
            )

            // The wait is bounded and its result is ignored, so the run reschedules even if no
            // callback arrives within awaitTimeoutMs.
            countDownLatch.await(awaitTimeoutMs, TimeUnit.MILLISECONDS)
        }

        // This runs even when the network or system check fails, so the task keeps polling at the
        // current delay.
        reschedule()
    }

    private fun uploadBatch(context: DataContext, batchId: BatchId, batch: List<ByteArray>, bs: ByteArray?) {
        val status = dataUploader.upload(context, batch, bs)

        // Success and any other status pass their code into IntakeCode.
        val reason = when (status) {
            is UploadStatus.Success -> RemovalReason.IntakeCode(status.code)
            else -> RemovalReason.IntakeCode(status.code)
        }

        // Storage receives the batch id and the removal reason, and its callback sets the enabled
        // state and adjusts the delay from the status's shouldRetry flag.
        storage.runTask(batchId, reason) {
            // Check if the upload was successful or if it failed because of a transient issue.
            if (status.shouldRetry) {
                it.onEnabledChanged(false)
                increaseDelay()
            } else {
                it.onEnabledChanged(true)
                decreaseDelay()
            }
        }
    }

    private fun decreaseDelay() {
        // For example, 1000 ms becomes 900; the result never drops below minDelay.
        val newDelay = (currentDelay * 0.9).roundToLong()
        currentDelay = max(minDelay, newDelay)
    }

    private fun increaseDelay() {
        // For example, 1000 ms becomes 1100, capped at maxDelay; with tiny delays rounding can
        // stall growth, since 4 * 1.1 = 4.4 rounds back to 4.
        val newDelay = (currentDelay * 1.1).roundToLong()
        currentDelay = min(maxDelay, newDelay)
    }

    private fun isNetworkAvailable(): Boolean {
        return networkInfoProvider.latestNetworkInfo.connectivity !=
            NetworkInfo.Connectivity.NETWORK_NOT_CONNECTED
    }

    // Uploads only when charging, on external power or above 10% battery, and not in power save mode.
    private fun isSystemReady(): Boolean {
        val sysInfo = systemInfoProvider.systemInfo
        // For example, an unplugged device at battery level 10 is blocked, while one at level 11
        // passes.
        return !((!sysInfo.isBatteryFullOrCharging &&
            !sysInfo.isOnExternalPowerSource &&
            sysInfo.batteryLevel <= 10)) &&
            !sysInfo.isPowerSaveMode
    }

    private fun reschedule() {
        // Drops any queued entry for this task from the executor before it schedules the next run.
        threadPoolExecutor.remove(this)
        ScheduledTasks.schedule(
            threadPoolExecutor, "Data upload", currentDelay, TimeUnit.MILLISECONDS,
            internalLogger, this
        )
    }

    companion object
}

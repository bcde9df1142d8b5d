/*
 * Implements ThreadDispatcher with empty bodies, so every call returns immediately without side
 * effects.
 */
package app.rum

import app.batch.RemovalReason
import core.DatadogContext
import filter.EventFilter

internal class NoOpBatchManager : ThreadDispatcher {
    /**
     * The callback is never invoked, so callers waiting on it get no result.
     */
    override fun runTask(
        batchId: BatchId,
        removalReason: RemovalReason,
        callback: (WorkerBooleanCallback) -> Unit
    ) {
        // no op
    }

    /**
     * Neither callback runs, even when there is no batch.
     */
    override fun runWithResult(
        noBatchCallback: () -> Unit,
        batchCallback: (BatchId, ByteReader) -> Unit
    ) {
        // no op
    }

    override fun postResult(
        datadogContext: DatadogContext,
        result: Boolean,
        callback: (EventFilter) -> Unit
    ) {
        // no-op
    }

    override fun shutdown() {
        // no-op
    }
}

package app.batch

import java.io.File

/**
 * A [BatchObserver] that ignores every batch notification.
 */
class BatchFileObserver : BatchObserver {
    /**
     * Both callbacks return Unit at once, so notifications have no effect.
     */
    override fun onBatchAdded(batchFile: File, batchMetadata: BatchMetadata) = Unit

    override fun onBatchRemoved(batchFile: File, removalReason: RemovalReason) = Unit
}

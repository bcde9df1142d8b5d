package app.shipment.events

import datasource.ProductRepository

/**
 * Use case for checking if a sequence is active.
 */
class SequenceActiveUseCase(
    private val repository: ProductRepository,
) {
    /**
     * Checks if a sequence is active.
     *
     * @return `true` if every product has a task id and the sequence has started, `false` otherwise.
     */
    fun isSequenceActive(): Boolean {
        // One product without a task id makes the sequence inactive. An empty list depends only on
        // isSequenceStarted.
        for (p in repository.products) {
            if (p.taskId == null)
                return false
        }
        return repository.isSequenceStarted
    }
}

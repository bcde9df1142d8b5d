package app.shipment.events

import datasource.ProductRepository
import app.pickup.state.ProductListState

/**
 * Finder of the current order.
 */
class CurrentOrderFinder(
    private val repository: ProductRepository,
    private val sequenceActiveUseCase: SequenceActiveUseCase,
) {
    /**
     * Finds the current order.
     *
     * @return The current order if one is found, or `null` otherwise.
     */
    fun findCurrentOrder(): ProductListState? {
        when {
            repository.products.isEmpty() -> return null
            // With no selected task id or an inactive sequence, the first product is treated as
            // current.
            !(
                repository.selectedTaskId != null &&
                    sequenceActiveUseCase.isSequenceActive()
                ) -> return repository.products[0]
        }
        // Otherwise the product whose quantity equals the selected task id, or null if none does.
        return repository.products.firstOrNull { it.quantity == repository.selectedTaskId }
    }
}

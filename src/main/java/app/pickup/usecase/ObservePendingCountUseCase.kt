package app.pickup.usecase

import app.inventory4.InventoryRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case for observing the pending pickup count
 * Wraps existing repository method
 */
class ObservePendingCountUseCase(
    private val repository: InventoryRepository
) {
    operator fun invoke(): Flow<Int> {
        // Reads the selected count, which GetNotFullyPickedUpProductsUseCase emits after each
        // successful page.
        return e70.k_2.D(repository.getSelectedCount())
    }
}

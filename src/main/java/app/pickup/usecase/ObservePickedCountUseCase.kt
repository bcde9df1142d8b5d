package app.pickup.usecase

import app.inventory4.InventoryRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case for observing the picked pickup count
 * Wraps existing repository method
 */
class ObservePickedCountUseCase(
    private val repository: InventoryRepository
) {
    operator fun invoke(): Flow<Int> {
        // Reads the total count, emitted by GetFullyPickedUpProductsUseCase after each successful
        // page.
        return e70.k_2.D(repository.getTotalCount())
    }
}

/*
 * Computes pickup list constraints from repository state, the last known location and pending
 * returns. While more data remains, it returns a result with both flags false.
 */
package app.pickup.usecase

import app.consent2.PickupListConstraintsResult
import app.inventory4.InventoryRepository
import kotlinx.coroutines.flow.first

class ValidatePickupListConstraintsUseCase(
    private val repository: InventoryRepository,
    private val isDriverInPickupRangeUseCase: IsNearWarehouseUseCase,
    private val doesDriverHaveReturnsUseCase: DoesDriverHaveReturnsUseCase
) {

    suspend fun validate(isAllowed: Boolean?): PickupListConstraintsResult {

        if (repository.hasMore()) return PickupListConstraintsResult(false, false)

        val lastKnownLocation = repository.getLastKnownLocation().first()

        // True only when the repository is empty and the location is out of pickup range.
        val isNearWarehouseLocation =
            repository.isEmpty() && !isDriverInPickupRangeUseCase.isNearWarehouse(lastKnownLocation)

        // A non-null isAllowed is kept as given. A null one is decided by pending returns when the
        // repository is ready, and is false otherwise.
        return PickupListConstraintsResult(
            isAllowed = isAllowed ?: if (repository.isReady()) doesDriverHaveReturnsUseCase.hasReturns().first() else false,
            isNearWarehouseLocation = isNearWarehouseLocation
        )

    }
}

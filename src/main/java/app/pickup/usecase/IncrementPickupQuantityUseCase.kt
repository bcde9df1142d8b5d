package app.pickup.usecase

import app.consent2.PickupPositionFlags
import app.inventory4.SearchParams

/**
 * Use case for incrementing pickup quantity
 * Encapsulates increment business logic including boundary check
 */
class IncrementPickupQuantityUseCase(
    private val repository: SearchParams,
    private val validatePickupQuantityUseCase: PickupPositionFlagsUseCase
) {
    /**
     * Current never passes max here. At max the call still returns flags for the unchanged value.
     */
    fun incrementAndValidate(): PickupPositionFlags {
        val currentValue = repository.pageSize
        val maxValue = repository.category

        // Only increment if we haven't reached the maximum
        if (currentValue < maxValue) {
            repository.pageSize = repository.pageSize + 1
        }

        // Reads the value again so the flags reflect what was stored.
        return validatePickupQuantityUseCase.getPositionFlags(repository.pageSize)
    }
}

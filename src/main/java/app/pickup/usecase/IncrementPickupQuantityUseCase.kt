package app.pickup.usecase

import app.consent2.PickupPositionFlags
import app.inventory4.SearchParams

/**
 * Use case for incrementing pickup quantity
 * Encapsulates increment business logic including boundary check
 */
class IncrementPickupQuantityUseCase(
    private val repository: SearchParams,
    private val validatePickupQuantityUseCase: ValidatePickupQuantityUseCase
) {
    /**
     * Current never passes max here. At max the call still returns flags for the unchanged value.
     */
    fun incrementAndValidate(): PickupPositionFlags {
        val currentValue = repository.getCurrentValue()
        val maxValue = repository.getMaxValue()

        // Only increment if we haven't reached the maximum
        if (currentValue < maxValue) {
            repository.setCurrentValue(repository.getCurrentValue() + 1)
        }

        // Reads the value again so the flags reflect what was stored.
        return validatePickupQuantityUseCase.getPositionFlags(repository.getCurrentValue())
    }
}

package app.pickup.usecase

import app.inventory4.SearchParams

/**
 * Use case for checking if pickup is complete
 * Encapsulates the logic for determining if current value reached max
 */
class IsPickupCompleteUseCase(
    private val repository: SearchParams
) {
    /**
     * Uses exact equality, so a value above max does not count as complete.
     */
    operator fun invoke(): Boolean {
        val currentValue = repository.getCurrentValue()
        val maxValue = repository.getMaxValue()
        return currentValue == maxValue
    }
}

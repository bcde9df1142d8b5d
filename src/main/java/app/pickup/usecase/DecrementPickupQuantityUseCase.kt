package app.pickup.usecase

import app.consent2.PickupPositionFlags
import app.inventory4.SearchParams

/**
 * Use case for decreasing the pickup quantity
 */
class DecrementPickupQuantityUseCase(
    private val repository: SearchParams,
    private val validatePickupQuantityUseCase: PickupPositionFlagsUseCase
) {
    /**
     * Decreases the pickup quantity if valid
     * @return PickupPositionFlags after attempting decrement
     */
    fun execute(): PickupPositionFlags {
        val currentQuantity = repository.pageSize
        // Decrements only while the new value stays above page; e.g. pageSize 3, page 1 becomes 2,
        // but 2 stays 2.
        if(currentQuantity -1 >repository.page){
            --repository.pageSize
        }

        return validatePickupQuantityUseCase.getPositionFlags(repository.pageSize)
    }
}

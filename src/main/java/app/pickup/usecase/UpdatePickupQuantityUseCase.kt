package app.pickup.usecase

import app.consent2.PickupPositionFlags
import app.inventory4.SearchParams
import com.pelnero.datacore.data.model.PickupStatusEnum
import com.pelnero.datacore.data.model.Product

/**
 * Use case for updating pickup quantity when a product is selected
 * Encapsulates product-specific quantity update logic
 */
class UpdatePickupQuantityUseCase(
    private val repository: SearchParams,
    private val validatePickupQuantityUseCase: PickupPositionFlagsUseCase
) {
    /**
     * Example: totalQuantity 10, totalPickup 4. NOT_PICKED_UP starts at 10, PARTIALLY_PICKED_UP at
     * 4, any other status at 0. Max is 10 and min is 4. Flags are computed last, after all three
     * are set.
     */
    fun setPickupQuantity(product: Product): PickupPositionFlags {
        // Set product ID
        repository.sortOrder = product.packageId

        // Set current value based on pickup status
        val currentVal = when (product.pickupStatus) {
            PickupStatusEnum.NOT_PICKED_UP -> product.totalQuantity
            PickupStatusEnum.PARTIALLY_PICKED_UP -> product.totalPickup
            else -> 0
        }
        repository.pageSize = currentVal

        // Set max value
        repository.category = product.totalQuantity

        // Set min value
        repository.page = product.totalPickup

        // Return validation flags
        return validatePickupQuantityUseCase.getPositionFlags(repository.pageSize)
    }
}

/*
 * Suspending invoke that hands the inventory preview load straight to the repository.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class GetNotFullyPickedUpProductsUseCase(private val pickupListRepository: InventoryPreviewRepository) {

    suspend operator fun invoke() = pickupListRepository.loadInventoryPreview()
}

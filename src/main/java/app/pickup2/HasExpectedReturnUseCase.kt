/*
 * Reports whether any loaded product expects a return, counting a null expectedReturn as zero.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class HasExpectedReturnUseCase constructor(
    private val repository: InventoryPreviewRepository
){
    operator fun invoke() = repository.products.any { it.expectedReturn.takeIf { it != null } ?: 0 > 0 }
}

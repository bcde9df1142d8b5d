package app.inventory3

import app.belvaren.domain.DriverInventoryRepository
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse

/** The packages the driver has to return to the warehouse. */
class ReturnsUseCase(private val repository: DriverInventoryRepository) {
    suspend fun fetchReturns() = repository.getInventoryReturnPackages()
}

/** The packages the driver keeps in the car. */
class ProductsUseCase(private val repository: DriverInventoryRepository) {
    suspend fun fetchProducts() = repository.getInventoryKeepPackages()
}

/** The car is empty when neither the packages to return nor those to keep hold anything. */
class EmptyListsCheck(private val repository: DriverInventoryRepository) {
    fun hasEmptyLists() =
        repository.getCachedReturnPackages().isEmpty() && repository.getCachedKeepPackages().isEmpty()
}

/** Whether there are no packages to return. */
class ListEmptyCheck(private val repository: DriverInventoryRepository) {
    fun isListEmpty() = repository.getCachedReturnPackages().isEmpty()
}

/** Whether the preview counts returns expected from the driver. */
class ReturnProductsCheck {
    fun hasReturnProducts(response: InventoryPreviewResponse) = (response.returnProducts ?: 0) > 0
}

/** Whether the preview counts items in the car. */
class TotalProductsCheck {
    fun hasTotalProducts(response: InventoryPreviewResponse) = (response.totalProducts ?: 0) > 0
}

package app.pickup2

import app.inventory.InventoryPreviewRepository

/**
 * Checks if an order ID is present in the product lists.
 */
class OrderLookupUseCase(
    private val repository: InventoryPreviewRepository
) {
    fun containsOrder(orderId: Int, useFiltered: Boolean): Boolean {
        val products = if (useFiltered) repository.getFilteredProducts() else repository.getProducts()
        // Products with null order IDs never match, and an empty list gives false.
        return products.any { product ->
            product.ordersIds?.contains(orderId) == true
        }
    }
}

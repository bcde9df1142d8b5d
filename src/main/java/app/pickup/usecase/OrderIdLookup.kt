/*
 * Reports whether any product, read from the cache or from the repository, lists the given order
 * ID; products with null order lists never match.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository
import com.pelnero.datacore.data.model.Product

class OrderIdLookup(
    private val repository: InventoryRepository
) {
    fun containsOrderId(orderId: Int, fromCache: Boolean): Boolean {
        val products = if (fromCache) repository.getCachedProducts() else repository.getProducts()
        return products.firstOrNull { product: Product ->
            product.ordersIds?.contains(orderId) == true
        }?.let { true } ?: false
    }
}

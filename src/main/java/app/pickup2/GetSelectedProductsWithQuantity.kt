/*
 * Narrows the repository's products to those whose selected quantity is above zero, so a quantity
 * of 0 drops one.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import com.pelnero.datacore.data.model.Product

class GetSelectedProductsWithQuantity(private val repository: InventoryPreviewRepository) {
    fun getSelectedProductsWithQuantity(): List<Product> {
        val products = repository.getProducts()
        return products.filter { it.selectedQuantity > 0 }
    }
}

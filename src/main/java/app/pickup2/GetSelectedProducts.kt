/*
 * Returns the repository's full product list with no selection filter.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class GetSelectedProducts(private val repository: InventoryPreviewRepository) {

    fun getSelectedProducts() = repository.getProducts()
}

package app.shipment.events

import datasource.ProductRepository

class GroupRemover(private val repository: ProductRepository) {
    // Returns the index of the removed group, or null if none matched
    fun removeGroup(quantity: Int): Int? {
        // Only the first product with this quantity is removed; later duplicates stay.
        val index = repository.products.indexOfFirst{it.quantity == quantity}

        return if (index != -1) {
            repository.products.removeAt(index)
            index
        } else {
            null
        }
    }
}

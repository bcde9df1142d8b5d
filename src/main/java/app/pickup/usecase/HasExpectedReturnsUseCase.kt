/*
 * Reports whether any repository product has a positive expected return; an empty list or null
 * values count as none.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository

class HasExpectedReturnsUseCase(private val repository: InventoryRepository) {
    fun hasExpectedReturns(): Boolean {
        val products = repository.products
        if (products.isEmpty()) {
            return false
        }
        return products.any {
            val or = it.expectedReturn
            or != null && or > 0
        }
    }
}

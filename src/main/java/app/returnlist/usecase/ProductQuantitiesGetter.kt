/*
 * Exposes the repository's selected product quantities, returning whatever getSelectedProducts
 * yields without wrapping it.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import app.returns.model.ReturnItemProductQuantity

class ProductQuantitiesGetter(private val repository: ReturnRepository) {
    fun getProductQuantities(): ArrayList<ReturnItemProductQuantity> {
        return repository.getSelectedProducts()
    }
}

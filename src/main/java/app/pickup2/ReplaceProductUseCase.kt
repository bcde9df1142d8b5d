/*
 * Writes a product back into the repository's product list, recalculates its button flags, then
 * syncs the selected-items entry for it.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import com.pelnero.datacore.data.model.Product

class ReplaceProductUseCase(private val repository: InventoryPreviewRepository, private val recalculateQuantityButtonsEnablementUseCase: RecalculateQuantityButtonsEnablementUseCase, private val updateSelectedProductsUseCase: UpdateSelectedProductsUseCase) {

    fun replaceProduct(product: Product) {
        // The index comes from indexOf, so the match relies on Product equality.
        val index = repository.getProducts().indexOf(product)
        repository.getProducts()[index] = product
        recalculateQuantityButtonsEnablementUseCase.recalculateEnablement(product)
        updateSelectedProductsUseCase.updateSelection(product)
    }

}

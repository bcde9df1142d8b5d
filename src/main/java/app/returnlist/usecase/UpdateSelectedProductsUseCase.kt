/*
 * Keeps the repository's selected product list in step with return items by editing the list it
 * returns in place. It either clears the list, removes an item's entry, or adds or replaces that
 * entry.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import app.returns.model.ReturnItem
import app.returns.model.ReturnItemProductQuantity

class UpdateSelectedProductsUseCase(
    private val repository: ReturnRepository
) {
    private fun removeSelectedProduct(
        selectedProducts: ArrayList<ReturnItemProductQuantity>,
        returnItem: ReturnItem?,
    ) {
        if (returnItem == null) return
        selectedProducts.remove(ReturnItemProductQuantity(returnItem))
    }

    private fun upsertSelectedProduct(
        selectedProducts: ArrayList<ReturnItemProductQuantity>,
        returnItem: ReturnItem?,
    ) {
        if (returnItem == null) return
        val productQuantity = ReturnItemProductQuantity(returnItem)
        // Matching relies on ReturnItemProductQuantity equality, so an equal entry is replaced
        // rather than duplicated.
        val index = selectedProducts.indexOf(productQuantity)
        if (index != -1) {
            selectedProducts[index] = productQuantity
        } else {
            selectedProducts.add(productQuantity)
        }
    }

    fun updateSelection(
        returnItem: ReturnItem? = null,
        clearAll: Boolean = false,
    ) {
        val selectedProducts = repository.getSelectedProducts()
        when {
            clearAll -> selectedProducts.clear()
            // An entry is removed when nothing is chosen or the choice equals what is already
            // returned, e.g. 3 of 3. A null item with clearAll false also lands here because null
            // equals null, and the remove helper then ignores it.
            returnItem?.selectedQuantity == 0 || returnItem?.selectedQuantity == returnItem?.totalReturn -> {
                removeSelectedProduct(selectedProducts, returnItem)
            }

            else -> {
                upsertSelectedProduct(selectedProducts, returnItem)
            }
        }
    }
}

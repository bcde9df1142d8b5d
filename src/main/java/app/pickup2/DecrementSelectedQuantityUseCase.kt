/*
 * Lowers a product's selected quantity by one when allowed, then refreshes button state and stores
 * the selection.
 */
package app.pickup2

import com.pelnero.datacore.data.model.Product

class DecrementSelectedQuantityUseCase  constructor(
    private val recalculateQuantityButtonsEnablement: RecalculateQuantityButtonsEnablementUseCase,
    private val updateSelectedProductsUseCase: UpdateSelectedProductsUseCase
) {
    fun decrementQuantity(product: Product) {
        if (recalculateQuantityButtonsEnablement.canDecrease(product)) {
            product.selectedQuantity--
            if (product.selectedQuantity == 0 || product.selectedQuantity == product.totalPickup) {
                product.addQuantityClicked = false
            }
            recalculateQuantityButtonsEnablement.recalculateEnablement(product)
            updateSelectedProductsUseCase.updateSelection(product)
        }
    }
}

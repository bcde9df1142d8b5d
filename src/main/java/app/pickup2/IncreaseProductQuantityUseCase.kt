package app.pickup2

import com.pelnero.datacore.data.model.Product

/**
 * Increases the selected quantity of a product by 1 if allowed.
 *
 * Checks if the product can be increased using [RecalculateQuantityButtonsEnablementUseCase].
 * If allowed, increments the quantity, recalculates button states, and updates the selection.
 *
 * @property recalculateQuantityButtonsEnablement Determines if quantity can be increased.
 * @property updateSelectedProductsUseCase Updates the selection list after quantity changes.
 */
class IncreaseProductQuantityUseCase(
    private val recalculateQuantityButtonsEnablement: RecalculateQuantityButtonsEnablementUseCase,
    private val updateSelectedProductsUseCase: UpdateSelectedProductsUseCase
) {

    fun increaseQuantity(product: Product) {
        // canIncrease stops at totalQuantity. With total 4 and selected 3, one step reaches 4 and
        // increase becomes disabled.
        if (recalculateQuantityButtonsEnablement.canIncrease(product)) {
            product.selectedQuantity += 1
            // Recalculation must follow the increment so the button states see the new quantity.
            // The selection update comes last.
            recalculateQuantityButtonsEnablement.recalculateEnablement(product)
            updateSelectedProductsUseCase.updateSelection(product)
        }
    }
}

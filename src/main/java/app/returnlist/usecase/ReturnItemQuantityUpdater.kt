/*
 * Lowers a return item's selected quantity by one when the enablement use case allows it. It then
 * recomputes the button enablement and pushes the item to the selection updater, in that order, so
 * both work from the new quantity.
 */
package app.returnlist.usecase

import app.returns.model.ReturnItem

class ReturnItemQuantityUpdater(
    private val recalculateQuantityButtonsEnablement: RecalculateQuantityButtonsEnablementUseCase,
    private val updateSelectedProductsUseCase: UpdateSelectedProductsUseCase,
) {

    fun decrementQuantity(returnItem: ReturnItem) {
        if (recalculateQuantityButtonsEnablement.canDecrease(returnItem)) {
            returnItem.selectedQuantity--
            if (returnItem.selectedQuantity == 0 || returnItem.selectedQuantity == returnItem.totalReturn) {
                // Landing on zero or exactly on totalReturn clears the flag; for example, with
                // totalReturn 3 a step from 4 to 3 clears it.
                returnItem.addQuantityClicked = false
            }
            recalculateQuantityButtonsEnablement.recalculateEnablement(returnItem)
            updateSelectedProductsUseCase.updateSelection(returnItem)
        }
    }
}

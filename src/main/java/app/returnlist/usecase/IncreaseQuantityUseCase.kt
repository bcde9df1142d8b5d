/*
 * Raises an item's selected quantity by one when allowed, then refreshes its button flags and its
 * selection record. Nothing changes at the cap, so repeated taps stop at totalQuantity.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import app.returns.model.ReturnItem

class IncreaseQuantityUseCase(
    private val repository: ReturnRepository,
    private val recalculateQuantityButtonsEnablement: RecalculateQuantityButtonsEnablementUseCase,
    private val updateSelectedProductsUseCase: UpdateSelectedProductsUseCase
) {
    fun increaseQuantity( returnItem: ReturnItem) {
        if (recalculateQuantityButtonsEnablement.canIncrease(returnItem)) {
            returnItem.selectedQuantity++
            recalculateQuantityButtonsEnablement.recalculateEnablement( returnItem)
            updateSelectedProductsUseCase.updateSelection(returnItem)

        }
    }

}

/*
 * Derives an item's increase and decrease button flags from its selected, returned and total
 * quantities.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import app.returns.model.ReturnItem

class RecalculateQuantityButtonsEnablementUseCase(private val repository: ReturnRepository) {
    fun recalculateEnablement(returnItem: ReturnItem) {
        returnItem.enableDecrease = canDecrease(returnItem)
        returnItem.enableIncrease = canIncrease(returnItem)
    }

    /**
     * With totalReturn 2, a selected quantity of 3 allows a decrease, but a selected quantity of 2
     * does not.
     */
    fun canDecrease(returnItem: ReturnItem) =
        returnItem.selectedQuantity > 0 && returnItem.selectedQuantity > returnItem.totalReturn
    fun canIncrease(returnItem: ReturnItem) =
        returnItem.selectedQuantity != returnItem.totalQuantity
    }

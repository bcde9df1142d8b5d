/*
 * Replaces a cached return item, then recalculates its quantity button state and updates the
 * selected products from the new item.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import app.returns.model.ReturnItem

class UpdateReturnItemUseCase(
    private val repository: ReturnRepository,
    private val recalculateQuantityButtonsEnablementUseCase: RecalculateQuantityButtonsEnablementUseCase,
    private val updateSelectedProductsUseCase: UpdateSelectedProductsUseCase,
) {
    fun updateReturnItem(returnItem: ReturnItem) {
        // indexOf matches by equals; if no item is equal it returns -1 and the assignment throws
        // IndexOutOfBoundsException.
        repository.returnItems[repository.returnItems.indexOf(returnItem)] = returnItem
        recalculateQuantityButtonsEnablementUseCase.recalculateEnablement(returnItem)
        updateSelectedProductsUseCase.updateSelection(returnItem)
    }
}

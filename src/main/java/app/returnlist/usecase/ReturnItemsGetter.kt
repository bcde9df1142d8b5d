package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import app.returns.model.ReturnItem

class ReturnItemsGetter(private val repository: ReturnRepository) {
    /**
     * Returns the items that GetNotReturnedProductsUseCase accumulates page by page.
     */
    fun getReturnItems(): ArrayList<ReturnItem> {
        return repository.returnItems
    }
}

/*
 * Fetches one page of return items through the repository and, on each successful emission,
 * adjusts the items' quantities, caches them in the repository and publishes the total count.
 * Non-success states pass through the returned flow untouched. Items are first clamped to their
 * already-returned amount, and then any pending quantities saved in the repository override that.
 * The cache and the count channel therefore see the final values.
 */
package app.returnlist.usecase

import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.onEach
import app.returnlist.repository.ReturnRepository
import app.returns.model.ReturnItem

class GetNotReturnedProductsUseCase(
    private val repository: ReturnRepository,
    private val recalculateQuantityButtonsEnablementUseCase: RecalculateQuantityButtonsEnablementUseCase
) {
    /**
     * repository.currentPage is passed to fetchPage along with pageNumber and pageSize, but only
     * pageNumber decides whether the cache is reset.
     */
    suspend operator fun invoke(pageNumber: Int, pageSize: Int) = repository.fetchPage(
        repository.currentPage,
        false,
        pageNumber,
        pageSize
    ).onEach {
        if (it !is RequestState.Success) return@onEach
        val items = it.response.result
        clampQuantities(items)
        updateQuantityButtons(items)
        cacheResponse(
            pageNumber,
            it.response,
        )

        repository.returnCountFlow.send(it.response.count)
    }


    private fun cacheResponse(
        pageNumber: Int,
        response: BasePaginationResponse<ReturnItem>
    ) {
        // Page 1 starts a new list, so earlier pages are dropped, while later pages append. A null
        // result on page 1 leaves the list empty.
        if (pageNumber == 1) {
            repository.returnItems.clear()
        }
        val items = response.result ?: return
        repository.returnItems.addAll(items)
    }

    private fun updateQuantityButtons(items: ArrayList<ReturnItem>?) {
        val savedQuantities = repository.pendingProductQuantities
        repository.pendingProductQuantities = savedQuantities
        if (savedQuantities.isNotEmpty() && items != null) {
            // Reapply the saved quantity to every item that has one
            for (returnItem in items) {
                val savedQuantity =
                    savedQuantities.firstOrNull { it.productId == returnItem.packageId }
                if (savedQuantity != null) {
                    returnItem.addQuantityClicked = true
                    returnItem.selectedQuantity =
                        maxOf(savedQuantity.quantity, returnItem.totalReturn)
                    recalculateQuantityButtonsEnablementUseCase.recalculateEnablement(returnItem)
                }
            }
        }
    }

    private fun clampQuantities(items: ArrayList<ReturnItem>?) {
        items ?: return
        for (item in items) {
            if (item.totalReturn > 0) {
                item.selectedQuantity = item.totalReturn
                recalculateQuantityButtonsEnablementUseCase.recalculateEnablement(item)
            }
        }
    }
}

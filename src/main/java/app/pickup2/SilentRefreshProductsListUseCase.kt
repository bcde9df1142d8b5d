/*
 * Reloads, in one request from page 1, as many products as are already loaded. It then swaps the
 * results into that list in place.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class SilentRefreshProductsListUseCase(
    private val repository: InventoryPreviewRepository
) {

    suspend operator fun invoke(
        isSearching: Boolean
    ): Flow<RequestState<BasePaginationResponse<Product>>> {
        // This is the repository's own list, so refilling it changes shared state.
        val itemToAddTo = if (isSearching) repository.filteredProducts else repository.products

        // With nothing loaded, the flow is empty and no request is made.
        if (itemToAddTo.isEmpty()) return flowOf()

        val fetchedItemsCount = itemToAddTo.size
        val totalCount = repository.totalCount

        return repository.loadProducts(
            totalCount,
            isSearching,
            1,
            fetchedItemsCount
        ).onEach { state ->
            if (state is RequestState.Success) {
                // Clearing happens only on success, so loading and error states keep the old
                // items. A null result leaves the list empty.
                itemToAddTo.clear()
                state.response.result?.let { products ->
                    itemToAddTo.addAll(products)
                }
            }
        }
    }
}

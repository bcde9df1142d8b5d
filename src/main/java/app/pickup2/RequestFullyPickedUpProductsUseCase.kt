/*
 * Requests one page of products, with the flag set to true, for the id held in totalCount. Each
 * successful page is copied into the repository's filtered product list and total-count flow.
 * Other states pass through untouched.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class RequestFullyPickedUpProductsUseCase(
    private val repository: InventoryPreviewRepository,
) {
    operator suspend fun invoke(
        page: Int,
        loadProducts: Int,
    ): Flow<RequestState<BasePaginationResponse<Product>>> {
        val buyerId =  repository.totalCount
        return repository.loadProducts(
            buyerId,
            true,
            page,
            loadProducts
        ).onEach { state ->
            if (state is RequestState.Success) {
                appendProducts(page, state.response)
            }
        }
    }

    private suspend fun appendProducts(page: Int, response: BasePaginationResponse<Product>) {
        // Page 1 starts a fresh list. Later pages append in the order they succeed.
        if (page == 1) {
            repository.getFilteredProducts().clear()
        }
        // A null result returns early, so the count is not emitted for that page.
        repository.getFilteredProducts().addAll(response.result ?: return)
        repository.getTotalCountFlow().emit(response.count)

    }
}

/*
 * Re-fetches products for the current page and, on each successful response, overwrites the chosen
 * local list in place with the returned items.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class SilentRefreshProductsListUseCase(private val repository: InventoryRepository) {


    suspend fun refresh(update: Boolean): Flow<RequestState<BasePaginationResponse<Product>>> {
        // The update flag picks the cached list or the main list, and that same list is the one
        // rewritten below.
        val products = if (update) repository.getCachedProducts() else repository.getProducts()

        // An empty list yields a flow that completes without emitting, so no request is made.
        if (products.size == 0) return flowOf()

        // Replaces the local list with the refreshed page on every successful response
        return repository.fetchProducts(repository.getPage(), update, 1, products.size).onEach {
            if (it is RequestState.Success) {
                // A success whose result is null leaves the list unchanged.
                val result = it.response.result ?: return@onEach
                products.clear()
                products.addAll(result)
            }
        }
    }
}

/*
 * Loads one page of pickup-list products, passing true as the second argument to getProducts, and
 * mirrors each successful page into the repository's cachedProducts list and total-count flow.
 * Page 1 empties the cache and later pages append to it, so pages must be requested in order
 * starting from 1. These side effects run only while the returned flow is collected, because
 * onEach is lazy.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Use case for fetching fully picked up products with pagination
 * Wraps existing repository method
 */
class GetFullyPickedUpProductsUseCase(
    private val repository: InventoryRepository
) {
    suspend operator fun invoke(
        page: Int,
        perPage: Int
    ): Flow<RequestState<BasePaginationResponse<Product>>> {
        return repository.getProducts(repository.getPickupListId(), true, page, perPage)
            .onEach { state ->
                if (state is RequestState.Success) {
                    // Handle pagination data appending
                    if (page == 1) {
                        repository.cachedProducts.clear()
                    }
                    // A null result skips both the append and the count emit, so the count keeps
                    // its previous value.
                    val products = state.response.result ?: return@onEach
                    repository.cachedProducts.addAll(products)

                    // Update total count
                    repository.getTotalCount().emit(state.response.count)
                }
            }
    }
}

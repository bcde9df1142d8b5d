/*
 * Loads one page of pickup-list products, passing false as the second argument to getProducts, and
 * keeps the repository's products list and selected-count flow in step with each successful page.
 * Page 1 clears the list and any other page appends, so pages must be fetched in order from 1.
 * This work happens only while the returned flow is collected.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Use case for fetching not fully picked up products with pagination
 * Wraps existing repository method
 */
class GetNotFullyPickedUpProductsUseCase(
    private val repository: InventoryRepository
) {
    suspend operator fun invoke(
        page: Int,
        perPage: Int
    ): Flow<RequestState<BasePaginationResponse<Product>>> {

        return repository.getProducts(repository.getPickupListId(), false, page, perPage)
            .onEach { state ->
                if (state is RequestState.Success) {
                    // Handle pagination data appending
                    if (page == 1) {
                        // Without this clear, a reload from page 1 would append duplicate rows
                        // after the old ones.
                        repository.products.clear()
                    }
                    val products = state.response.result ?: return@onEach
                    repository.products.addAll(products)

                    // Update total count
                    repository.getSelectedCount().emit(state.response.count)
                }
            }
    }
}

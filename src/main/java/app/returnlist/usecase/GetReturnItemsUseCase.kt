/*
 * Reads the cached return items and asks the matching products use case for a single page sized to
 * hold them all. The items are read by property for not-fully-returned items and by call
 * otherwise.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import app.returns.model.ReturnItem
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetReturnItemsUseCase(
    private val repository: ReturnRepository,
    private val getNotReturnedProductsUseCase: GetNotReturnedProductsUseCase,
    private val getReturnedProductsUseCase: GetReturnedProductsUseCase,
) {
    suspend fun fetchReturnItems(notFullyReturned: Boolean): Flow<RequestState<BasePaginationResponse<ReturnItem>>> {
        val items = if (notFullyReturned) {
            repository.returnItems
        } else {
            repository.returnItems()
        }
        // An empty cache yields a flow that completes without emitting, so no request is made.
        return if (items.isEmpty()) {
            flowOf()
        } else {
            if (notFullyReturned) {
                // The page is 1 and the size is the item count, e.g. 12 items gives (1, 12).
                getNotReturnedProductsUseCase(1, items.size)
            } else {
                getReturnedProductsUseCase(1, items.size)
            }
        }
    }
}

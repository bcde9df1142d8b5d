/*
 * Fetches one page of returnable items through the repository and returns the fetch flow
 * unchanged, except that each successful state also copies its items into the repository's shared
 * item list and sends the total count. Page 1 clears that list first, so later pages append in the
 * order they are collected. None of this happens until the caller collects the flow.
 */
package app.returnlist.usecase

import app.returns.model.ReturnItem
import app.returnlist.repository.ReturnRepository
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class GetReturnedProductsUseCase(
    private val repository: ReturnRepository
) {
    private suspend fun appendPage(page: Int, response: BasePaginationResponse<ReturnItem>) {
        if (page == 1) {
            repository.returnItems().clear()
        }
        // A null result returns before the count is sent, but on page 1 the list has already been
        // cleared.
        repository.returnItems().addAll(response.result ?: return)
        repository.returnableCountFlow.send(response.count)
    }

    suspend operator fun invoke(
        page: Int,
        pageSize: Int
    ): Flow<RequestState<BasePaginationResponse<ReturnItem>>> {
        val warehouseId = repository.currentPage
        // The repository's currentPage is passed as fetchPage's first argument.
        val result = repository.fetchPage(warehouseId, true, page, pageSize)
        return result.onEach { state ->
            if (state is RequestState.Success) {
                appendPage(page, state.response)
            }
        }
    }
}

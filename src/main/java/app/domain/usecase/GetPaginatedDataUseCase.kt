/*
 * Requests one page of wallet transactions as a Flow of RequestState, filtered by whatever filter
 * the repository holds at call time. A page requested before the filter changes uses the old
 * filter.
 */
package app.domain.usecase

import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import wallet.transaction.WalletTransaction
import ru.ApiRepository

class GetPaginatedDataUseCase(private val repository: ApiRepository) {

    suspend fun execute(
        pageIndex: Int,
        pageSize: Int,
    ): Flow<RequestState<BasePaginationResponse<WalletTransaction>>> {
        return repository.fetchPage(pageIndex, pageSize, repository.getCachedFilter())
    }
}

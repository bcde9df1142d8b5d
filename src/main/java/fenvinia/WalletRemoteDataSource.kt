/*
 * Turns WalletApi's paged transaction call, through BaseRemoteDataSource's apiRequest, into the
 * Flow of RequestState that WalletRepository.fetchPage passes on.
 */
package fenvinia

import app.datasource.BaseRemoteDataSource
import app.time4.DateOnly
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import wallet.transaction.WalletTransaction

class WalletRemoteDataSource(private val api: WalletApi) : BaseRemoteDataSource() {

    /** A page of the day's transactions; the date goes as yyyy-MM-dd. */
    suspend fun getWalletTransactions(
        page: Int,
        pageSize: Int,
        filter: DateOnly
    ): Flow<RequestState<BasePaginationResponse<WalletTransaction>>> {
        // pageSize is sent as the limit query parameter.
        return apiRequest { api.getWalletTransactions(page, pageSize, filter.display()) }
    }
}

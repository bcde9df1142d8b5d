package ru

import app.time4.DateOnly
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import wallet.transaction.WalletTransaction

/** The driver wallet's data: its labels, the balance shown, the day whose transactions are listed, and those transactions. */
interface ApiRepository {
    fun getWarningLabel(fallback: String): String
    fun getBalanceLabel(fallback: String): String
    fun getSettledBalanceLabel(fallback: String): String
    fun cacheFilter(value: DateOnly)
    fun getCachedFilter(): DateOnly
    suspend fun fetchPage(page: Int, pageSize: Int, filter: DateOnly): Flow<RequestState<BasePaginationResponse<WalletTransaction>>>
    fun getCachedBalance(): DriverWalletBalance?
    fun cacheBalance(balance: DriverWalletBalance?)
}

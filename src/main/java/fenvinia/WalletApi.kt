package fenvinia

import com.pelnero.domaincore.model.base.BasePaginationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import wallet.transaction.WalletTransaction

/** The driver wallet's transactions. */
interface WalletApi {

    /** The driver's transactions on the date (yyyy-MM-dd), newest first, limit a page. */
    @GET("operation/users/driver_wallet_transactions/")
    suspend fun getWalletTransactions(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("date") date: String
    ): Response<BasePaginationResponse<WalletTransaction>>
}

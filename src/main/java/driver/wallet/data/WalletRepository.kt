/*
 * Serves the wallet screen's data by combining a feature-flag client, a remote transaction source
 * and an in-memory view state. The three label getters all read the same JSON flag,
 * "wallet-page-messages". Each one passes a WalletMessages holding only its own fallback as the
 * default, then reads back its own field. Transaction pages come straight from the remote source.
 * The selected date filter and the last balance are written to and read from the shared
 * memoryDataSource, so each getter returns whatever its matching cache method last stored.
 */
package driver.wallet.data

import com.google.gson.Gson
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.datacore.data.model.launchDarklyModels.WalletMessages
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState

import app.featureflags2.FeatureFlagClient
import app.time4.DateOnly
import app.wallet.WalletViewState

import ru.ApiRepository

import fenvinia.WalletRemoteDataSource

import kotlinx.coroutines.flow.Flow

import wallet.transaction.WalletTransaction

class WalletRepository(
    private val remoteDataSource: WalletRemoteDataSource,
    private val memoryDataSource: WalletViewState,
    private val launchDarkly: FeatureFlagClient
) : ApiRepository {

    // The fallback is serialized as the flag's default value, so a missing flag still yields it.
    override fun getWarningLabel(fallback: String): String {
        val fallbackObject = WalletMessages(warningLabel = fallback)
        val json = launchDarkly.getStringFlag(
            "wallet-page-messages",
            Gson().toJson(fallbackObject, WalletMessages::class.java)
        )
        // If the parsed flag object has no warningLabel, the caller's fallback is used. For
        // example, a flag value holding only a balanceLabel still yields the fallback here.
        return Gson().fromJson(json, WalletMessages::class.java).warningLabel ?: fallback
    }


    /**
     * Reads the same flag as getWarningLabel, but its default carries only balanceLabel, so only
     * that field is read from the result.
     */
    override fun getBalanceLabel(fallback: String): String {
        val fallbackObject = WalletMessages(balanceLabel = fallback)
        val json = launchDarkly.getStringFlag(
            "wallet-page-messages",
            Gson().toJson(fallbackObject, WalletMessages::class.java)
        )
        return Gson().fromJson(json, WalletMessages::class.java).balanceLabel ?: fallback
    }

    /**
     * Same flag again. The default carries only settledBalanceLabel, and a null field in the
     * result falls back to the argument.
     */
    override fun getSettledBalanceLabel(fallback: String): String {
        val fallbackObject = WalletMessages(settledBalanceLabel = fallback)
        val json = launchDarkly.getStringFlag(
            "wallet-page-messages",
            Gson().toJson(fallbackObject, WalletMessages::class.java)
        )
        return Gson().fromJson(json, WalletMessages::class.java).settledBalanceLabel ?: fallback
    }


    /**
     * The stored filter is the value getCachedFilter returns later, so it survives as long as
     * memoryDataSource does.
     */
    override fun cacheFilter(value: DateOnly) {
        memoryDataSource.state = value
    }

    /**
     * Passes straight through to the remote source; pages are not cached here, unlike the balance
     * and the filter.
     */
    override suspend fun fetchPage(
        page: Int,
        pageSize: Int,
        filter: DateOnly
    ): Flow<RequestState<BasePaginationResponse<WalletTransaction>>> {
        return remoteDataSource.getWalletTransactions(page, pageSize, filter)
    }

    override fun getCachedBalance(): DriverWalletBalance? {
        return memoryDataSource.balance
    }

    /**
     * Passing null clears the cached balance, so getCachedBalance then returns null.
     */
    override fun cacheBalance(balance: DriverWalletBalance?) {
        memoryDataSource.balance = balance
    }

    override fun getCachedFilter(): DateOnly {
        return memoryDataSource.state
    }

}

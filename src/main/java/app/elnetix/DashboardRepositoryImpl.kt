/*
 * Serves the dashboard's inventory preview and wallet balance from a remote source and writes each
 * successful result into an in-memory store. The cached getters can then return the last value
 * without a new request. Caching is attached with onEach, so the store is updated only while a
 * caller collects the returned flow. A feature-flag client decides whether inventory is shown and
 * supplies the wallet label texts.
 */
package app.elnetix

import app.dashboard.DashboardRepository
import app.gallarel.DashboardRemoteDataSource
import app.wallet2.InventoryState
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.datacore.data.model.launchDarklyModels.WalletMessages
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.onEach

class DashboardRepositoryImpl(
    private val remoteDataSource: DashboardRemoteDataSource,
    private val memoryDataSource: InventoryState,
    private val launchDarkly: app.featureflags2.FeatureFlagClient
) : DashboardRepository {
    override fun isInventoryEnabled(): Boolean {
        // FeatureFlagClient.getBooleanFlag defaults to true, so inventory is shown when the flag
        // cannot be evaluated.
        return launchDarkly.getBooleanFlag("show-inventory-flag")
    }

    override suspend fun getInventoryPreview(): kotlinx.coroutines.flow.Flow<RequestState<BaseResponse<InventoryPreviewResponse>>> {
        // onEach runs the cache write before each state reaches the collector; non-Success states
        // pass through and leave the cache unchanged.
        return remoteDataSource.getInventoryPreview().onEach { result ->
            cacheInventoryPreview(result)
        }
    }

    override fun getCachedInventoryPreview(): InventoryPreviewResponse? {
        // Nothing here starts a fetch; the value is whatever cacheInventoryPreview last stored.
        return memoryDataSource.getInventoryPreview()
    }

    /**
     * All three label getters read the same wallet-page-messages JSON flag. The default is a
     * serialized WalletMessages with only the requested label set, so the fallback survives
     * the round trip when the flag is unavailable.
     */
    override fun getWarningLabel(fallback: String): String {
        val defaultValue: WalletMessages = WalletMessages(warningLabel = fallback)
        val jsonDefault: String = com.google.gson.Gson().toJson(defaultValue, WalletMessages::class.java)
        val jsonObject: String = launchDarkly.getStringFlag("wallet-page-messages", jsonDefault)
        val walletMessages: WalletMessages = com.google.gson.Gson().fromJson(jsonObject, WalletMessages::class.java)
        // If the flag's JSON lacks warningLabel or sets it to null, the parsed field is null and
        // the caller's fallback is returned.
        return walletMessages.warningLabel ?: fallback
    }

    override fun getBalanceLabel(fallback: String): String {
        val defaultValue: WalletMessages = WalletMessages(balanceLabel = fallback)
        val jsonDefault: String = com.google.gson.Gson().toJson(defaultValue, WalletMessages::class.java)
        val jsonObject: String = launchDarkly.getStringFlag("wallet-page-messages", jsonDefault)
        val walletMessages: WalletMessages = com.google.gson.Gson().fromJson(jsonObject, WalletMessages::class.java)
        // Same path as getWarningLabel, reading balanceLabel instead.
        return walletMessages.balanceLabel ?: fallback
    }

    override fun getSettledBalanceLabel(fallback: String): String {
        val defaultValue: WalletMessages = WalletMessages(settledBalanceLabel = fallback)
        val jsonDefault: String = com.google.gson.Gson().toJson(defaultValue, WalletMessages::class.java)
        val jsonObject: String = launchDarkly.getStringFlag("wallet-page-messages", jsonDefault)
        val walletMessages: WalletMessages = com.google.gson.Gson().fromJson(jsonObject, WalletMessages::class.java)
        // Same path again, reading settledBalanceLabel.
        return walletMessages.settledBalanceLabel ?: fallback
    }

    override fun getCachedWalletBalance(): DriverWalletBalance? {
        return memoryDataSource.getWallet()
    }

    override suspend fun getWalletBalance(): kotlinx.coroutines.flow.Flow<RequestState<BaseResponse<DriverWalletBalance?>>> {
        // Uses the same pattern as getInventoryPreview: each Success emission refreshes the cached
        // wallet before the collector sees it.
        return remoteDataSource.getWalletBalance().onEach { result ->
            cacheWalletBalance(result)
        }
    }

    private fun cacheInventoryPreview(
        result: RequestState<BaseResponse<InventoryPreviewResponse>>
    ) {
        when (result) {
            is RequestState.Success -> {
                val inventoryPreviewResponse = result.response.result
                // Each Success replaces the stored preview outright rather than merging with the
                // previous one.
                memoryDataSource.setInventoryPreview(inventoryPreviewResponse)
            }

            else -> Unit
        }
    }

    private fun cacheWalletBalance(result: RequestState<BaseResponse<DriverWalletBalance?>>) {
        when (result) {
            is RequestState.Success -> {
                val walletBalance : DriverWalletBalance? = result.response.result
                // A Success whose result is null still writes null, which clears any previously
                // cached balance.
                memoryDataSource.setWallet(walletBalance)
            }

            else -> Unit
        }
    }

}

package app.elnetix

import app.dashboard.DashboardRepository
import app.gallarel.GallaRelRemoteDataSource
import app.wallet2.InventoryState
import com.pelnero.datacore.data.model.FenviNiaBalance
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.datacore.data.model.launchDarklyModels.FenviNiaMessages
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.onEach

class GallaRelRepository(
    private val remoteDataSource: GallaRelRemoteDataSource,
    private val memoryDataSource: InventoryState,
    private val launchDarkly: app.featureflags2.FeatureFlagClient
) : DashboardRepository {
    /**
     * Inventory shows unless the flag is explicitly false, because getBooleanFlag defaults to
     * true.
     */
    override fun isInventoryEnabled(): Boolean {
        return launchDarkly.getBooleanFlag("show-inventory-flag")
    }

    override suspend fun getInventoryPreview(): kotlinx.coroutines.flow.Flow<RequestState<BaseResponse<InventoryPreviewResponse>>> {
        // Each emission is cached before collectors see it. Only Success states write memory, so
        // loading or error states keep the previously cached value.
        return remoteDataSource.getInventoryPreview().onEach { result ->
            cacheInventoryPreview(result)
        }
    }

    override fun getCachedInventoryPreview(): InventoryPreviewResponse? {
        return memoryDataSource.getInventoryPreview()
    }

    /**
     * All three label getters read the same wallet-page-messages JSON flag. The default is a
     * serialized FenviNiaMessages with only the requested label set, so the fallback survives
     * the round trip when the flag is unavailable.
     */
    override fun getWarningLabel(fallback: String): String {
        val defaultValue: FenviNiaMessages = FenviNiaMessages(warningLabel = fallback)
        val jsonDefault: String = com.google.gson.Gson().toJson(defaultValue, FenviNiaMessages::class.java)
        val jsonObject: String = launchDarkly.getStringFlag("wallet-page-messages", jsonDefault)
        val fenviNiaMessages: FenviNiaMessages = com.google.gson.Gson().fromJson(jsonObject, FenviNiaMessages::class.java)
        // Flag JSON that omits this field parses to null and yields fallback.
        return fenviNiaMessages.warningLabel ?: fallback
    }

    override fun getBalanceLabel(fallback: String): String {
        val defaultValue: FenviNiaMessages = FenviNiaMessages(balanceLabel = fallback)
        val jsonDefault: String = com.google.gson.Gson().toJson(defaultValue, FenviNiaMessages::class.java)
        val jsonObject: String = launchDarkly.getStringFlag("wallet-page-messages", jsonDefault)
        val fenviNiaMessages: FenviNiaMessages = com.google.gson.Gson().fromJson(jsonObject, FenviNiaMessages::class.java)
        return fenviNiaMessages.balanceLabel ?: fallback
    }

    override fun getSettledBalanceLabel(fallback: String): String {
        val defaultValue: FenviNiaMessages = FenviNiaMessages(settledBalanceLabel = fallback)
        val jsonDefault: String = com.google.gson.Gson().toJson(defaultValue, FenviNiaMessages::class.java)
        val jsonObject: String = launchDarkly.getStringFlag("wallet-page-messages", jsonDefault)
        val fenviNiaMessages: FenviNiaMessages = com.google.gson.Gson().fromJson(jsonObject, FenviNiaMessages::class.java)
        return fenviNiaMessages.settledBalanceLabel ?: fallback
    }

    override fun getCachedFenviNiaBalance(): FenviNiaBalance? {
        return memoryDataSource.getWallet()
    }

    override suspend fun getFenviNiaBalance(): kotlinx.coroutines.flow.Flow<RequestState<BaseResponse<FenviNiaBalance?>>> {
        // Same caching rule as getInventoryPreview: only Success updates the stored wallet.
        return remoteDataSource.getFenviNiaBalance().onEach { result ->
            cacheFenviNiaBalance(result)
        }
    }

    private fun cacheInventoryPreview(
        result: RequestState<BaseResponse<InventoryPreviewResponse>>
    ) {
        when (result) {
            is RequestState.Success -> {
                val inventoryPreviewResponse = result.response.result
                memoryDataSource.setInventoryPreview(inventoryPreviewResponse)
            }

            else -> Unit
        }
    }

    private fun cacheFenviNiaBalance(result: RequestState<BaseResponse<FenviNiaBalance?>>) {
        when (result) {
            is RequestState.Success -> {
                // A successful response whose result is null still overwrites the cached wallet
                // with null.
                val fenviNiaBalance : FenviNiaBalance? = result.response.result
                memoryDataSource.setWallet(fenviNiaBalance)
            }

            else -> Unit
        }
    }

}

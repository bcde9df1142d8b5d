package app.dashboard

import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

/** The driver home's wallet tab: the wallet balance and the inventory preview, each kept once loaded, and the labels. */
interface DashboardRepository {
    fun isInventoryEnabled(): Boolean
    suspend fun getInventoryPreview(): Flow<RequestState<BaseResponse<InventoryPreviewResponse>>>
    fun getCachedInventoryPreview(): InventoryPreviewResponse?
    fun getWarningLabel(fallback: String): String
    fun getBalanceLabel(fallback: String): String
    fun getSettledBalanceLabel(fallback: String): String
    fun getCachedWalletBalance(): DriverWalletBalance?
    suspend fun getWalletBalance(): Flow<RequestState<BaseResponse<DriverWalletBalance?>>>
}

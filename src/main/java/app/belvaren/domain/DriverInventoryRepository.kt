package app.belvaren.domain

import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import inventory.InventoryProduct
import kotlinx.coroutines.flow.Flow

/** The driver's in-car inventory: the packages to return and to keep, as fetched and as last cached. */
interface DriverInventoryRepository {
    suspend fun getInventoryReturnPackages(): Flow<RequestState<BaseResponse<ArrayList<InventoryProduct>>>>

    suspend fun getInventoryKeepPackages(): Flow<RequestState<BaseResponse<ArrayList<InventoryProduct>>>>

    fun getCachedReturnPackages(): ArrayList<InventoryProduct>

    fun getCachedKeepPackages(): ArrayList<InventoryProduct>
}

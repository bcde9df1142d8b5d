/*
 * Fetches a driver's return and keep package lists from the remote source and keeps the latest
 * successful list of each in memory for synchronous reads. The cached getters only read back what
 * a collected fetch flow has stored.
 */
package app.belvaren.repository

import app.belvaren.domain.DriverInventoryRepository
import app.belvaren.memory.InventoryMemoryDataSource
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import belvaren.remote.DriverInventoryRemoteDataSource
import inventory.InventoryProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Concrete implementation of [DriverInventoryRepository].
 *
 * Delegates network calls to [DriverInventoryRemoteDataSource]
 * and cache operations to [InventoryMemoryDataSource]. Caches successful responses
 * via [onEach] as they are emitted by the flow.
 */
internal class BelvaRenRepositoryImpl(
    private val remoteDataSource: DriverInventoryRemoteDataSource,
    private val memoryDataSource: InventoryMemoryDataSource
) : DriverInventoryRepository {

    /**
     * Nothing is cached until a caller collects this flow. onEach runs before each value is passed
     * downstream, so a collector handling Success already sees the new list through
     * getCachedReturnPackages.
     */
    override suspend fun getInventoryReturnPackages(): Flow<RequestState<BaseResponse<ArrayList<InventoryProduct>>>> =
        remoteDataSource.getInventoryReturnPackages()
            .onEach { result ->
                if (result is RequestState.Success) {
                    // Loading and error states skip the cache and leave the previous list in
                    // place.
                    memoryDataSource.saveReturnPackages(result.response.result)
                }
            }

    override suspend fun getInventoryKeepPackages(): Flow<RequestState<BaseResponse<ArrayList<InventoryProduct>>>> =
        remoteDataSource.getInventoryKeepPackages()
            .onEach { result ->
                if (result is RequestState.Success) {
                    memoryDataSource.saveKeepPackages(result.response.result)
                }
            }

    override fun getCachedReturnPackages(): ArrayList<InventoryProduct> =
        memoryDataSource.getReturnPackages()

    override fun getCachedKeepPackages(): ArrayList<InventoryProduct> =
        memoryDataSource.getKeepPackages()
}

/*
 * Exposes the driver's keep-package and return-package lists as two suspend calls, each mapped to
 * one DeliverOrderApi endpoint; they share no state and need no call order.
 */
package belvaren.remote

import app.datasource.BaseRemoteDataSource
import remote.DeliverOrderApi

/**
 * Each call goes through apiRequest from BaseRemoteDataSource.
 */
class DriverInventoryRemoteDataSource(private val apiService: DeliverOrderApi)
    : BaseRemoteDataSource() {

    suspend fun getInventoryKeepPackages() = apiRequest {
        apiService.getKeepPackages()
    }

    suspend fun getInventoryReturnPackages() = apiRequest {
        apiService.getReturnPackages()
    }
}

/*
 * Submits a products-return request through ReturnListApiService, with the call wrapped by the
 * base class's apiRequest.
 */
package app.returnlist.datasource

import app.datasource.BaseRemoteDataSource
import app.returns.model.ReturnProductsRequest

class ReturnProductRemoteDataSource(private val service: ReturnListApiService) : BaseRemoteDataSource() {

    suspend fun submit(request: ReturnProductsRequest) = apiRequest { service.requestProductsReturn(request) }
}

/*
 * Fetches one page of a return task's items, filtered by the fully-returned flag, inside the base
 * class's apiRequest.
 */
package app.returnlist.datasource

import app.datasource.BaseRemoteDataSource

class ReturnRemoteDataSource(private val service: ReturnListApiService) : BaseRemoteDataSource() {

    suspend fun fetchReturnItemsPage(returnTaskId: Int, fullyReturned: Boolean, page: Int, pageSize: Int) =
        apiRequest { service.getReturnItems(returnTaskId, fullyReturned, page, pageSize) }
}

/*
 * Defines the state the return-list use cases share: the lists are exposed directly, and callers
 * such as GetNotReturnedProductsUseCase change them in place. Network calls come back as flows of
 * RequestState.
 */
package app.returnlist.repository

import android.location.Location
import app.returns.model.ReturnItem
import app.returns.model.ReturnItemProductQuantity
import app.returns.model.ReturnProductsRequest
import app.time4.DateOnly
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

/**
 * The return task's state and data: its id, date and warehouses, the items still to return
 * (returnItems) and those fully returned (returnItems()), the quantities the driver selected, and
 * the return request.
 */
interface ReturnRepository {
    val currentPage: Int
    val warehouse: Warehouse?
    val returnItems: ArrayList<ReturnItem>
    /**
     * Saved selections; GetNotReturnedProductsUseCase reapplies each to the item whose packageId
     * matches its productId, keeping at least totalReturn.
     */
    var pendingProductQuantities: ArrayList<ReturnItemProductQuantity>
    /**
     * A Channel, not a flow: each sent count goes to one receiver only. The use case sends the
     * total after every successful page.
     */
    val returnCountFlow: Channel<Int>
    val returnableCountFlow: Channel<Int>

    fun returnItems(): ArrayList<ReturnItem>
    fun originalItems(): ArrayList<ReturnItem>
    fun getSelectedProducts(): ArrayList<ReturnItemProductQuantity>
    fun returnList(): ArrayList<ReturnItemProductQuantity>
    fun updateReturnList(returnItems: ArrayList<ReturnItemProductQuantity>)
    fun setListReturnId(value: Int)
    fun setDate(value: DateOnly?)
    fun setFiltersEnabled(value: Boolean)
    fun setWarehouses(items: ArrayList<Warehouse>)
    fun selectWarehouse(warehouse: Warehouse)
    fun setReturnId(value: Int)
    fun getEmployeeId(): Int
    fun isReturnActive(): Boolean
    fun isReturnSubmitted(): Boolean
    fun markReturnSent()
    fun isWithinRange(location: Location?, dropOffLocation: Location?): Boolean
    suspend fun fetchPage(returnTaskId: Int, fullyReturned: Boolean, page: Int, pageSize: Int):
        Flow<RequestState<BasePaginationResponse<ReturnItem>>>
    suspend fun requestProductsReturn(request: ReturnProductsRequest): Flow<RequestState<BaseResponse<Unit>>>
    suspend fun getDriverLocationFlow(): Flow<Location?>
    suspend fun getFallbackLocationUpdates(): Flow<Location>
    suspend fun getLocationUpdates(): Flow<Location>
}

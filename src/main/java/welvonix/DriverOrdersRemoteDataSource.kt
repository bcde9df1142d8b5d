package welvonix

import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import app.datasource.BaseRemoteDataSource
import app.driverorder.model.DriverOrderResponse
import kotlinx.coroutines.flow.Flow
import remote.DeliverOrderApi
import app.time4.DateOnly

class DriverOrdersRemoteDataSource(private val apiService: DeliverOrderApi) : BaseRemoteDataSource() {
    /**
     * Fetches the driver's orders of one day in the given statuses; apiRequest wraps the call's outcome
     * in a RequestState.
     */
    suspend fun getDriverOrders(
        date: DateOnly,
        driverId: List<String>
    ): Flow<RequestState<BaseResponse<DriverOrderResponse>>> =
        apiRequest { apiService.getDriverOrders(date, driverId) }
}

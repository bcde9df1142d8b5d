/*
 * Fetches completed orders for whichever date the repository currently holds, returning the
 * fetcher's flow of request states unchanged.
 */
package app.domain.date

import app.data.date.DateRepository
import app.driverorder.model.DriverOrderResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import order.status.CompletedOrdersFetcher

class DoneOrdersUseCase(
    private val getDriverDoneOrdersUseCase: CompletedOrdersFetcher,
    private val repository: DateRepository
) {

    suspend fun getDoneOrders(): Flow<out RequestState<BaseResponse<DriverOrderResponse>>> {
        // The date is read at call time, so after the stored day changes a new call is needed to
        // fetch that day.
        return getDriverDoneOrdersUseCase.fetchCompleted(repository.currentDate())

    }

}

package driver.order

import android.location.Location
import app.time4.DateOnly
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

/**
 * Results arrive as flows of the request's states. Arguments left out of setDriverOrderTaskStatus
 * are sent as null; the first four are always given.
 */
interface DriverOrderRepository {
    suspend fun setDriverOrderTaskStatus(
        orderId: Int?,
        status: String?,
        timeTaken: Double?,
        date: DateOnly?,
        details: String? = null,
        cashCollected: Double? = null,
        creditCollected: Double? = null,
        images: String? = null,
        invoiceImage: String? = null
    ): Flow<RequestState<BaseResponse<ChangeBulkStatusResponse>>>

    suspend fun getCurrentLocation(): Flow<Location?>
}

/*
 * Marks a driver order task delivered, attaching the current location to the status change the
 * repository sends.
 */
package app.order2

import app.time4.DateOnly
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import com.pelnero.domaincore.model.OrderStatus
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import driver.order.DriverOrderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class ChangeOrderStatusDeliveredUseCase constructor(
    private val repository: DriverOrderRepository
){
    /**
     * Suspends until the location flow emits once; first() throws if that flow completes without
     * emitting. A null location sends null latitude and longitude, and the update still goes
     * ahead.
     */
    suspend operator fun invoke(
        id: Int?,
        deliveredDate: DateOnly?,
        amount: Double?=null,
        eInvoiceNumber: String?=null,
        eInvoice: String?=null,
        invoicePdf: String?=null
    ): Flow<RequestState<BaseResponse<ChangeBulkStatusResponse>>> = repository.getCurrentLocation().first().let { location ->
        repository.setDriverOrderTaskStatus(
            id,
            OrderStatus.ORDER_DELIVERED.status,
            amount,
            deliveredDate,
            eInvoiceNumber,
            location?.latitude,
            location?.longitude,
            eInvoice,
            invoicePdf
        )
    }
}

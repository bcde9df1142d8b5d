package app.warehouse.data

import app.datasource.BaseRemoteDataSource
import pickup.GeneratePickupOtpRequest
import remote.DeliverOrderApi

/** Asks the backend to send a task's handover code to the warehouse employee who receives it. */
class WarehouseRepository(private val api: DeliverOrderApi) : BaseRemoteDataSource() {

    suspend fun generateReturnOtp(taskId: Int, returnEmployeeId: Int) =
        apiRequest { api.generateReturnOtp(taskId, returnEmployeeId) }

    suspend fun generatePickupOtp(request: GeneratePickupOtpRequest) =
        apiRequest { api.generatePickupOtp(request) }
}

package app.pickup

import com.pelnero.domaincore.model.base.BaseResponse
import cyvadex.ReceiveProductUpdateRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Confirms what the driver received at the warehouse for a pickup task. */
interface ReceiveProductApiService {

    @POST("operation/driver/pickup_tasks/receive/")
    suspend fun updateProductQuantity(@Body request: ReceiveProductUpdateRequest): Response<BaseResponse<Unit>>
}

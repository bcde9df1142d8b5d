package app.sylavex.api

import app.returns2.StartPickupRequest
import com.pelnero.domaincore.model.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Moves a planned pickup task to in progress. */
interface StartPickupApiService {

    @POST("operation/driver/pickup_tasks/start/")
    suspend fun startPickup(@Body request: StartPickupRequest): Response<BaseResponse<Unit>>
}

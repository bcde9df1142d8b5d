package app.sylavex.api

import app.returns2.StartReturnRequest
import com.pelnero.domaincore.model.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Moves a planned return task to in progress. */
interface StartReturnApiService {

    @POST("operation/driver/return_tasks/start/")
    suspend fun startReturnTask(@Body request: StartReturnRequest): Response<BaseResponse<Unit>>
}

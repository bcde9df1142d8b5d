package app.sylavex.api

import app.driver.model.DriverAvailableStatus
import app.returns2.TasksListResponse
import com.pelnero.domaincore.model.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The driver's task list and availability. */
interface TasksApiService {

    /**
     * Page 0 holds the current tasks (deliveries of today and earlier days, pickup and return
     * tasks); later pages hold the deliveries of the days after today, limit days a page (all of
     * them when limit is left out). force_cache asks the server to rebuild the list rather than
     * serve a cached one.
     */
    @GET("operation/driver/tasks/")
    suspend fun getTasks(
        @Query("page") page: Int?,
        @Query("limit") limit: Int?,
        @Query("force_cache") forceCache: Boolean
    ): Response<BaseResponse<TasksListResponse>>

    @FormUrlEncoded
    @POST("operation/driver/availability/")
    suspend fun updateDriverStatus(
        @Field("is_available_for_new_tasks") isAvailable: Boolean
    ): Response<BaseResponse<DriverAvailableStatus>>
}

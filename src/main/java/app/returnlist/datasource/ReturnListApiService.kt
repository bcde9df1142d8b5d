package app.returnlist.datasource

import app.returns.model.ReturnItem
import app.returns.model.ReturnProductsRequest
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The return task's items, a page at a time (those fully returned or the others), and the return request. */
interface ReturnListApiService {

    @GET("operation/driver/return_tasks/items/")
    suspend fun getReturnItems(
        @Query("return_task_id") returnTaskId: Int,
        @Query("is_fully_returned") fullyReturned: Boolean,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Response<BasePaginationResponse<ReturnItem>>

    @POST("operation/driver/return_tasks/return/")
    suspend fun requestProductsReturn(@Body request: ReturnProductsRequest): Response<BaseResponse<Unit>>
}

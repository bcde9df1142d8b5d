/*
 * Retrofit endpoints for the driver's warehouse pickup, with paths relative to the client's base
 * URL. Each is a suspend call returning retrofit2 Response, so a non-2xx answer comes back as a
 * Response for the caller to check rather than being thrown.
 */
package app.pickup

import com.pelnero.datacore.data.model.Product
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.BaseResponse
import cyvadex.CalculatePerOrderRequest
import cyvadex.CalculatePerOrderResponse
import cyvadex.HasExpectedReturnResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The driver's warehouse pickup: a task's products to pick or picked, returns expected, the inventory. */
interface PickupListApiService {

    /**
     * fully_picked picks which half of the task's products comes back, those still to pick or
     * those already picked; page and per_page page through that half.
     */
    @GET("operation/driver/pickup_tasks/{task_id}/products/")
    suspend fun getPickupProductsList(
        @Path("task_id") taskId: Int,
        @Query("fully_picked") fullyPicked: Boolean,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
    ): Response<BasePaginationResponse<Product>>

    /**
     * The request travels in the POST body, and the answer is paged like the products list.
     */
    @POST("operation/driver/pickup_tasks/products_per_order/")
    suspend fun calculateProductsPerOrder(@Body request: CalculatePerOrderRequest?): Response<BasePaginationResponse<CalculatePerOrderResponse>>

    @GET("operation/driver/has_expected_returns/")
    suspend fun getDriverHasExpectedReturns(): Response<BaseResponse<HasExpectedReturnResponse>>

    @GET("operation/driver/inventory_preview/")
    suspend fun getInventoryPreview(): Response<BaseResponse<InventoryPreviewResponse>>
}

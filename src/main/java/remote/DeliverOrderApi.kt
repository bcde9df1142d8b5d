package remote

import app.time4.DateOnly
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.domaincore.model.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The driver's order-task calls: a delivery task's status change (on the way, delivered, ...), with what goes with it, and the order's details. */
interface DeliverOrderApi {
    @FormUrlEncoded
    @POST("operation/driver/delivery_tasks/status/")
    suspend fun setDriverOrderTaskStatus(
        @Field("order_task_id") orderTaskId: Int?,
        @Field("status") deliverOrderTaskStatusEnum: String?,
        @Field("delivered_at") deliveredAt: Double?,
        @Field("delivered_date") deliveredDate: DateOnly?,
        @Field("notes") notes: String?,
        @Field("latitude") latitude: Double?,
        @Field("longitude") longitude: Double?,
        @Field("receiver_name") receiverName: String?,
        @Field("return_fail_reason") returnFailReason: String?,
    ): Response<BaseResponse<ChangeBulkStatusResponse>>

    /** The order with its details as they stand on the delivery date. */
    @GET("operation/orders/{order_id}/order/")
    suspend fun getOrderDetails(
        @Path("order_id") orderId: Int?,
        @Query("delivery_date") deliveryDate: DateOnly?,
    ): Response<BaseResponse<OrderDetails>>
}

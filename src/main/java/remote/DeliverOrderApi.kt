package remote

import app.time4.DateOnly
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.domaincore.model.base.BaseResponse
import app.driverorder.model.DriverOrderResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Body
import app.employee.Employee
import pickup.GeneratePickupOtpRequest
import inventory.InventoryProduct
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse

/** The driver's order-task calls: a delivery task's status change (on the way, delivered, ...), with what goes with it; the
 * driver's orders of a day and an order's details; the warehouse employees who receive a pickup or return task and the
 * handover code sent to one of them; the packages in the driver's car, to keep and to return. */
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

    /** The driver's orders of a day in the given statuses. */
    @GET("operation/driver/orders/")
    suspend fun getDriverOrders(
        @Query("date") date: DateOnly,
        @Query("status") statuses: List<String>,
    ): Response<BaseResponse<DriverOrderResponse>>

    /** One of the driver's orders with its details as they stand on the delivery date. */
    @GET("operation/driver/orders/{order_id}/")
    suspend fun getOrderDetails(
        @Path("order_id") orderId: Int?,
        @Query("delivery_date") deliveryDate: DateOnly?,
    ): Response<BaseResponse<OrderDetails>>

    @GET("operation/driver/pickup_tasks/employees/")
    suspend fun getPickupEmployees(@Query("task_id") taskId: Int): Response<BaseResponse<ArrayList<Employee>>>

    @GET("operation/driver/return_tasks/employees/")
    suspend fun getReturnEmployees(@Query("task_id") taskId: Int): Response<BaseResponse<ArrayList<Employee>>>

    @FormUrlEncoded
    @POST("operation/driver/return_tasks/otp/")
    suspend fun generateReturnOtp(@Field("return_task_id") taskId: Int, @Field("employee_id") employeeId: Int): Response<BaseResponse<Unit>>

    @POST("operation/driver/pickup_tasks/otp/")
    suspend fun generatePickupOtp(@Body request: GeneratePickupOtpRequest): Response<BaseResponse<Unit>>

    @GET("operation/driver/inventory_keep_packages/")
    suspend fun getKeepPackages(): Response<BaseResponse<ArrayList<InventoryProduct>>>

    @GET("operation/driver/inventory_return_packages/")
    suspend fun getReturnPackages(): Response<BaseResponse<ArrayList<InventoryProduct>>>

    /** The wallet tab's cards: the driver's wallet balance and the in-car inventory's preview. */
    @GET("operation/users/driver_wallet_balance/")
    suspend fun getWalletBalance(): Response<BaseResponse<DriverWalletBalance?>>

    @GET("operation/driver/inventory_preview/")
    suspend fun getInventoryPreview(): Response<BaseResponse<InventoryPreviewResponse>>
}

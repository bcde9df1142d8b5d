/*
 * Declares the operation backend's HTTP endpoints for Retrofit. Each one returns an RxJava Single
 * that emits one parsed response or an error. Most shipment and aggregation queries share one
 * filter set: status, cities, drivers, packages, branches, driver_assign, delivery_date and
 * shipments_list. Callers pass these as strings, and Retrofit leaves out a query whose value is
 * null. Relative paths resolve against the Retrofit base URL, except for the two recalculate
 * calls, which take their whole address through @Url. The nested InvoiceRequests helper replaces
 * chosen getNewInvoices arguments with null before calling it.
 */
package app.network.api;

import com.pelnero.datacore.data.model.AggregatedBranchesResponse;
import com.pelnero.datacore.data.model.DriverWalletBalance;
import com.pelnero.datacore.data.model.LoginResult;
import com.pelnero.datacore.data.model.NotificationPostObj;
import com.pelnero.datacore.data.model.OrderData;
import com.pelnero.datacore.data.model.OrderDetails;
import com.pelnero.datacore.data.model.PriceListItem;
import com.pelnero.datacore.data.model.ProductFilter;
import com.pelnero.datacore.data.model.ProfileResponse;
import com.pelnero.datacore.data.model.Reason;
import com.pelnero.datacore.data.model.RoleUser;
import com.pelnero.datacore.data.model.ShipmentDetails;
import com.pelnero.datacore.data.model.ShipmentInterval;
import com.pelnero.datacore.data.model.ShipmentLog;
import com.pelnero.datacore.data.model.ShipmentResponse;
import com.pelnero.datacore.data.model.ShowFeedbackResponse;
import com.pelnero.datacore.data.model.SkipOrderResponse;
import com.pelnero.datacore.data.model.SkippingReason;
import com.pelnero.datacore.data.model.SupplierNewRequest;
import com.pelnero.datacore.data.model.SupplierNewRequestResponse;
import com.pelnero.datacore.data.model.UploadFileResonse;
import com.pelnero.datacore.data.model.User;
import com.pelnero.datacore.data.model.melteTra.FeedbackDetailsResponse;
import com.pelnero.datacore.data.model.melteTra.FeedbackSubmitResponse;
import com.pelnero.datacore.data.model.melteTra.OptionDetailsResponse;
import com.pelnero.datacore.data.model.melteTra.SubmitFeedbackRequest;
import com.pelnero.datacore.data.model.recalculateOrder.CancelShipmentRecalculateRequest;
import com.pelnero.datacore.data.model.recalculateOrder.ChangeProductQuantityRecalculateRequest;
import com.pelnero.datacore.data.model.recalculateOrder.RecalculateOrderResponse;
import com.pelnero.datacore.data.remote.apiResponse.MessageResponse;
import com.pelnero.datacore.data.remote.apiResponse.MultiBasePaginationResponse;
import com.pelnero.datacore.data.remote.apiResponse.MultiBaseResponse;
import com.pelnero.datacore.data.remote.apiResponse.SingleBaseResponse;

import app.time4.DateOnly;
import app.time4.TimeOnly;

import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** Operation backend: drivers, shipments, feedback, uploads. */
public interface OperationApi {

    /**
     * Looks up a user by phone with a GET. loginWithCode posts a form to this same path with the
     * phone and a code, so the two calls differ only by method and parameters.
     */
    @GET("operation/users/login/")
    Single<SingleBaseResponse<LoginResult>> findUserByPhone(
            @Query("user_phone") String userPhone);

    /**
     * Both path ids are boxed Integers, but Retrofit rejects a null path value, so callers must
     * pass real ids. Every filter query may be null and is then dropped from the URL.
     */
    @GET("operation/orders/aggregation/branch/{branch_id}/package/{package_id}/price_list/")
    Single<MultiBaseResponse<PriceListItem>> getPriceList(
            @Path("branch_id") Integer branchId,
            @Path("package_id") Integer packageId,
            @Query("status") String status,
            @Query("cities") String cities,
            @Query("drivers") String drivers,
            @Query("branches") String branches,
            @Query("driver_assign") String driverAssign,
            @Query("delivery_date") DateOnly deliveryDate,
            @Query("shipments_list") String shipmentsList);

    /**
     * The reasons arrive as one ArrayList inside the single-value wrapper. getReasonsList and
     * getEditQuantityReasons use the multi wrapper instead.
     */
    @GET("operation/orders/skip-reasons/")
    Single<SingleBaseResponse<ArrayList<SkippingReason>>> getSkipReasons();

    @POST
    Single<SingleBaseResponse<RecalculateOrderResponse>> recalculateProductQuantity(
            @Body ChangeProductQuantityRecalculateRequest body,
            @Url String url);

    /**
     * Form-encoded POST; order_id is a primitive int, so it is always present in the form.
     */
    @FormUrlEncoded
    @POST("orders/invoice/share-whatsapp")
    Single<MessageResponse> shareInvoiceWhatsapp(
            @Field("order_id") int orderId);

    /**
     * Sends role and shipment as form fields. assignShipment sends the same two fields plus the
     * target user.
     */
    @FormUrlEncoded
    @POST("operation/orders/unassign-shipment/")
    Single<MessageResponse> unassignShipment(
            @Field("role") String role,
            @Field("shipment") int shipmentId);

    /**
     * Fetches one shipment request by id. updateShipmentRequestStatus sends a PUT to this same
     * path to change its status.
     */
    @GET("operation/orders/shipment-request/{request_id}/")
    Single<SingleBaseResponse<SupplierNewRequest>> getShipmentRequest(
            @Path("request_id") int requestId);

    /**
     * Paged order list. page and page_size are ints, so both are always sent (for example
     * page=2&page_size=20). Null filter strings and a null delivery date are omitted.
     */
    @GET("operation/orders/order-list/")
    Single<MultiBasePaginationResponse<OrderData>> getOrderList(
            @Query("branches") String branches,
            @Query("cities") String cities,
            @Query("drivers") String drivers,
            @Query("driver_assign") String driverAssign,
            @Query("page_size") int pageSize,
            @Query("status_type") int statusTypeNew,
            @Query("page") int page,
            @Query("delivery_date") DateOnly deliveryDate);

    /**
     * role fills the path, so it must not be null. branch is a nullable Integer and is left out of
     * the URL when null, while page and page_size are always sent.
     */
    @GET("operation/users/role/{role}/")
    Single<MultiBasePaginationResponse<RoleUser>> getRoleUsers(
            @Path("role") String role,
            @Query("branch") Integer branchId,
            @Query("search") String search,
            @Query("page") int pageNo,
            @Query("page_size") int pageSize);

    @GET("operation/orders/reasons-list/")
    Single<MultiBaseResponse<Reason>> getReasonsList();

    /**
     * page_size=40 is fixed in the path, and Retrofit appends the page query after it. Page 3
     * therefore requests operation/orders/shipment-request/?page_size=40&page=3.
     */
    @GET("operation/orders/shipment-request/?page_size=40")
    Single<SupplierNewRequestResponse> getShipmentRequestList(
            @Query("page") int pageNo);

    /**
     * Form PUT with all three values primitive, so every field is always sent. The cost double is
     * written as its Java text, so 12.5 becomes cost=12.5.
     */
    @FormUrlEncoded
    @PUT("operation/verticals/branch-item/change-cost/")
    Single<MessageResponse> changeBranchItemCost(
            @Field("branch") int branchId,
            @Field("cost") double cost,
            @Field("package") int packageId);

    /**
     * The order id goes in the path and the code in the form. The result is a Boolean inside the
     * single-value wrapper, and resendOtp asks for the code again for the same order.
     */
    @FormUrlEncoded
    @POST("operation/orders/{order_id}/validate-otp/")
    Single<SingleBaseResponse<Boolean>> validateDeliveryOtp(
            @Path("order_id") int orderId,
            @Field("delivery_otp") String deliveryOtp);

    /**
     * Each cost is a boxed Double, so a caller can send only the values it wants to change.
     * Retrofit leaves null fields out of the form, while shipment, an int, is always present.
     */
    @FormUrlEncoded
    @POST("operation/orders/edit-cost/")
    Single<SingleBaseResponse<MessageResponse>> editOrderCost(
            @Field("shipment") int shipmentId,
            @Field("delivery_cost") Double deliveryCost,
            @Field("shopper_cost") Double shopperCost,
            @Field("delivery_incentive") Double deliveryIncentive,
            @Field("collected_cash") Double collectedCash);

    /**
     * Despite the invoice path segment, the result is parsed as ShipmentDetails rather than
     * returned as raw bytes the way getNewInvoices does.
     */
    @GET("operation/orders/{shipment_id}/invoice")
    Single<SingleBaseResponse<ShipmentDetails>> getShipmentInvoice(
            @Path("shipment_id") int shipmentId);

    @GET("reviews/operation/feedback_choices/{option_id}/")
    Single<SingleBaseResponse<OptionDetailsResponse>> getFeedbackOption(
            @Path("option_id") int optionId);

    /**
     * POST with no body and no parameters; only the request itself and any headers the client adds
     * are sent.
     */
    @POST("operation/users/last_seen/")
    Single<MessageResponse> updateLastSeen();

    @FormUrlEncoded
    @PUT("operation/orders/shipment-request/{request_id}/")
    Single<SingleBaseResponse<SupplierNewRequest>> updateShipmentRequestStatus(
            @Path("request_id") int requestId,
            @Field("status") String status);

    /**
     * PATCH takes the same SubmitFeedbackRequest body that submitFeedback posts, but targets an
     * existing entry by id.
     */
    @PATCH("reviews/operation/feedback_entries/{entry_id}/")
    Single<MessageResponse> updateFeedback(
            @Path("entry_id") int entryId,
            @Body SubmitFeedbackRequest body);

    /**
     * The boolean is sent in the device-supports-nfc request header as the text true or false.
     */
    @GET("operation/users/operation_user/")
    Single<SingleBaseResponse<ProfileResponse>> getOperationProfile(
            @Header("device-supports-nfc") boolean deviceSupportsNfc);

    /**
     * Sends the device id as the only form field of the logout POST.
     */
    @FormUrlEncoded
    @POST("users/logout")
    Single<SingleBaseResponse<MessageResponse>> logout(
            @Field("device_id") String deviceId);

    /**
     * Branch-scoped version of getShipmentsAggregationAll. branchId fills the path and must not be
     * null, while page and page_size are always sent.
     */
    @GET("operation/orders/aggregation/branch/{branch_id}/shipments/")
    Single<ShipmentResponse> getShipmentsAggregation(
            @Path("branch_id") Integer branchId,
            @Query("page") int pageNo,
            @Query("page_size") int pageSize,
            @Query("status") String status,
            @Query("cities") String cities,
            @Query("drivers") String drivers,
            @Query("packages") String packages,
            @Query("branches") String branches,
            @Query("driver_assign") String driverAssign,
            @Query("delivery_date") DateOnly deliveryDate,
            @Query("shipments_list") String shipmentsList);

    /**
     * The caller always names the status action. collected_cash, reason_id and comment are
     * nullable and drop out of the form when null, so a plain status change sends only status.
     */
    @FormUrlEncoded
    @PUT("operation/orders/{shipment_id}/change-status/")
    Single<SingleBaseResponse<ShipmentDetails>> changeShipmentStatus(
            @Path("shipment_id") int shipmentId,
            @Field("status") String statusAction,
            @Field("collected_cash") Double collectedCash,
            @Field("reason_id") Integer reasonId,
            @Field("comment") String comment);

    /**
     * POST with no body; the order id in the path is the only input.
     */
    @POST("operation/orders/{order_id}/resend-otp/")
    Single<SingleBaseResponse<Boolean>> resendOtp(@Path("order_id") int orderId);

    /**
     * All-branch aggregation. pageNo here is a nullable Integer, so passing null leaves the page
     * query out entirely while page_size is still sent.
     */
    @GET("operation/orders/aggregation/shipments/")
    Single<ShipmentResponse> getShipmentsAggregationAll(
            @Query("page") Integer pageNo,
            @Query("page_size") int pageSize,
            @Query("status") String status,
            @Query("cities") String cities,
            @Query("drivers") String drivers,
            @Query("packages") String packages,
            @Query("branches") String branches,
            @Query("driver_assign") String driverAssign,
            @Query("delivery_date") DateOnly deliveryDate,
            @Query("shipments_list") String shipmentsList);

    /**
     * Fetches one order's details for a delivery date; a null date is omitted from the query.
     */
    @GET("operation/orders/{order_id}/order/")
    Single<SingleBaseResponse<OrderDetails>> getOrderDetailsByDate(
            @Path("order_id") int orderId,
            @Query("delivery_date") DateOnly deliveryDate);

    @GET("operation/orders/edit-quantity-reasons/")
    Single<MultiBaseResponse<Reason>> getEditQuantityReasons();

    /**
     * Creates a new feedback entry from the body. updateFeedback changes an existing one with the
     * same request type.
     */
    @POST("reviews/operation/feedback_entries/")
    Single<SingleBaseResponse<FeedbackSubmitResponse>> submitFeedback(
            @Body SubmitFeedbackRequest body);

    /**
     * The notification object is serialized as the request body by the configured converter, and
     * the reply is a single String inside the wrapper.
     */
    @POST("post/token/")
    Single<SingleBaseResponse<String>> postPushToken(
            @Body NotificationPostObj body);

    /**
     * Free-text order search, paged with always-present page and page_size values.
     */
    @GET("operation/orders/order/search/")
    Single<MultiBasePaginationResponse<OrderData>> searchOrders(
            @Query("page_size") int pageSize,
            @Query("search") String search,
            @Query("page") int page);

    /**
     * Same filter set as getShipmentsAggregation, narrowed to one package within one branch. Both
     * boxed path ids must be non-null.
     */
    @GET("operation/orders/aggregation/branch/{branch_id}/package/{package_id}/shipments/")
    Single<ShipmentResponse> getPackageShipments(
            @Path("branch_id") Integer branchId,
            @Path("package_id") Integer packageId,
            @Query("page") int pageNo,
            @Query("page_size") int pageSize,
            @Query("status") String status,
            @Query("cities") String cities,
            @Query("drivers") String drivers,
            @Query("branches") String branches,
            @Query("driver_assign") String driverAssign,
            @Query("delivery_date") DateOnly deliveryDate,
            @Query("shipments_list") String shipmentsList);

    /**
     * Every query is nullable. Driver coordinates are written as decimal text, for example
     * driver_lat=24.7, and any null value is dropped from the URL.
     */
    @GET("reviews/operation/feedbacks/order_feedback/")
    Single<SingleBaseResponse<FeedbackDetailsResponse>> getOrderFeedback(
            @Query("order_id") Integer orderId,
            @Query("driver_lat") Double driverLat,
            @Query("driver_lng") Double driverLng,
            @Query("date") DateOnly date);

    /**
     * GET with no parameters; the balance arrives inside the single-value wrapper.
     */
    @GET("operation/users/driver_wallet_balance/")
    Single<SingleBaseResponse<DriverWalletBalance>> getWalletBalance();

    /**
     * Multipart POST carrying one prebuilt part. The caller sets the part's form name and content
     * type when building the MultipartBody.Part.
     */
    @Multipart
    @POST("upload")
    Single<SingleBaseResponse<UploadFileResonse>> uploadFile(
            @Part MultipartBody.Part part);

    /**
     * The search query carries the order number text. current_status and order_by are optional and
     * drop out when null.
     */
    @GET("operation/orders/shipment/search/")
    Single<ShipmentResponse> searchShipments(
            @Query("page_size") int pageSize,
            @Query("search") String orderNum,
            @Query("page") int page,
            @Query("current_status") String currentStatus,
            @Query("order_by") String orderBy);

    /**
     * Adds interval_start_time and interval_end_time TimeOnly bounds to the list filters.
     * status_type, page and page_size are ints and always sent.
     */
    @GET("operation/orders/shipment-list/")
    Single<ShipmentResponse> getShipmentList(
            @Query("branches") String branches,
            @Query("cities") String cities,
            @Query("drivers") String drivers,
            @Query("page_size") int pageSize,
            @Query("status_type") int statusTypeNew,
            @Query("page") int page,
            @Query("delivery_date") DateOnly deliveryDate,
            @Query("interval_start_time") TimeOnly intervalStartTime,
            @Query("interval_end_time") TimeOnly intervalEndTime,
            @Query("driver_assign") String driverAssign);

    /**
     * Paged package lookup. search may be null to list all, and page and page_size are always
     * sent.
     */
    @GET("operation/orders/aggregation/packages/")
    Single<MultiBasePaginationResponse<ProductFilter>> getPackagesAggregation(
            @Query("search") String search,
            @Query("page") int page,
            @Query("page_size") int pageSize);

    /**
     * Paged branch filter lookup. getCityFilters, getDriverUsers and getPackagesAggregation share
     * this search, page and page_size shape.
     */
    @GET("operation/orders/filters/branches")
    Single<MultiBasePaginationResponse<ShipmentDetails.Branch>> getBranchFilters(
            @Query("search") String search,
            @Query("page") int page,
            @Query("page_size") int pageSize);

    /**
     * With the Driver role fixed in the path, this builds the same URL as getRoleUsers called with
     * role Driver and a null branch.
     */
    @GET("operation/users/role/Driver/")
    Single<MultiBasePaginationResponse<RoleUser>> getDriverUsers(
            @Query("search") String search,
            @Query("page") int page,
            @Query("page_size") int pageSize);

    /**
     * Form POST to the same path that findUserByPhone reads with GET. It sends the phone and the
     * login code, and the reply is parsed as a profile.
     */
    @FormUrlEncoded
    @POST("operation/users/login/")
    Single<SingleBaseResponse<ProfileResponse>> loginWithCode(
            @Field("user_phone") String phoneNo,
            @Field("code") String loginCode);

    /**
     * Logs keyed by order id in this path. getShipmentLogsByShipmentIdV2 reads logs by shipment id
     * from another path with the same paging.
     */
    @GET("operation/orders/shipment-log/{order_id}/")
    Single<MultiBasePaginationResponse<ShipmentLog>> getShipmentLogs(
            @Path("order_id") int orderId,
            @Query("page") int page,
            @Query("page_size") int pageSize);

    @GET("operation/orders/{shipment_id}/logs/")
    Single<MultiBasePaginationResponse<ShipmentLog>> getShipmentLogsByShipmentIdV2(
            @Path("shipment_id") int shipmentId,
            @Query("page") int page,
            @Query("page_size") int pageSize);

    @POST
    Single<SingleBaseResponse<RecalculateOrderResponse>> recalculateCancelShipment(
            @Body CancelShipmentRecalculateRequest body,
            @Url String url);

    @GET("reviews/operation/feedbacks/end_of_day_feedback/should_show/")
    Single<SingleBaseResponse<ShowFeedbackResponse>> getShouldShowFeedback();

    /**
     * Returns the raw ResponseBody instead of a parsed model, so the caller reads the invoice
     * bytes and must close the body. orderId and shipmentId are nullable and omitted when null.
     */
    @GET("orders/invoice/download")
    Single<ResponseBody> getNewInvoices(
            @Query("type") String type,
            @Query("order_id") Integer orderId,
            @Query("shipment_id") Integer shipmentId);

    /**
     * Aggregates per branch over the common filter set. It has no paging and returns one
     * single-value response.
     */
    @GET("operation/orders/aggregation/branch")
    Single<SingleBaseResponse<AggregatedBranchesResponse>> getBranchAggregation(
            @Query("status") String status,
            @Query("cities") String cities,
            @Query("drivers") String drivers,
            @Query("packages") String packages,
            @Query("branches") String branches,
            @Query("driver_assign") String driverAssign,
            @Query("delivery_date") DateOnly deliveryDate,
            @Query("shipments_list") String shipmentsList);

    @GET("operation/orders/filters/cities")
    Single<MultiBasePaginationResponse<ShipmentDetails.City>> getCityFilters(
            @Query("search") String search,
            @Query("page") int page,
            @Query("page_size") int pageSize);

    /**
     * Form PUT. branch is a primitive int and always sent, so every role update names a branch.
     */
    @FormUrlEncoded
    @PUT("operation/users/role/")
    Single<SingleBaseResponse<User>> updateUserRole(
            @Field("username") String userName,
            @Field("user_phone") String phoneNo,
            @Field("role") String roleName,
            @Field("branch") int branchId);

    /**
     * Unlike the other branch aggregation calls, branchId here is a primitive int, so it can never
     * be null.
     */
    @GET("operation/orders/aggregation/branch/{branch_id}/items/")
    Single<MultiBasePaginationResponse<ShipmentDetails.Item>> getBranchItems(
            @Path("branch_id") int branchId,
            @Query("page") int pageNo,
            @Query("page_size") int pageSize,
            @Query("status") String status,
            @Query("cities") String cities,
            @Query("drivers") String drivers,
            @Query("packages") String packages,
            @Query("branches") String branches,
            @Query("driver_assign") String driverAssign,
            @Query("delivery_date") DateOnly deliveryDate,
            @Query("shipments_list") String shipmentsList);

    /**
     * Not paged: one multi response holds the intervals for the given status_type and filters.
     */
    @GET("operation/orders/intervals-list/")
    Single<MultiBaseResponse<ShipmentInterval>> getShipmentIntervals(
            @Query("status_type") int statusTypeNew,
            @Query("branches") String branches,
            @Query("cities") String cities,
            @Query("drivers") String drivers,
            @Query("driver_assign") String driverAssign,
            @Query("delivery_date") DateOnly deliveryDate);

    /**
     * GET with no parameters. getShouldShowFeedback is the separate call for whether this feedback
     * should appear.
     */
    @GET("reviews/operation/feedbacks/end_of_day_feedback/")
    Single<SingleBaseResponse<FeedbackDetailsResponse>> getEndOfDayFeedback();

    /**
     * Form POST. role, shipment and user are sent together, and shipment and user are ints that
     * are always present.
     */
    @FormUrlEncoded
    @POST("operation/orders/assign-shipment/")
    Single<MessageResponse> assignShipment(
            @Field("role") String role,
            @Field("shipment") int shipmentId,
            @Field("user") int userId);

    /**
     * order, reason and distance are primitives and always sent. The two location strings are
     * passed as given and dropped when null.
     */
    @FormUrlEncoded
    @POST("operation/orders/skip-log/")
    Single<SingleBaseResponse<SkipOrderResponse>> skipOrder(
            @Field("order") int order,
            @Field("driver_location") String driverLocation,
            @Field("customer_location") String customerLocation,
            @Field("reason") int reasonId,
            @Field("distance") double distance);

    /**
     * The ArrayList field is repeated once per element, so ids [5, 8] become shipment=5&shipment=8
     * and an empty list adds no shipment field. reason_id and comment drop out when null.
     */
    @FormUrlEncoded
    @POST("operation/orders/product/")
    Single<SingleBaseResponse<ShipmentDetails.ItemData>> updateOrderProduct(
            @Field("shipment") ArrayList<Integer> shipmentIds,
            @Field("new_quantity") int quantity,
            @Field("package_id") int packageId,
            @Field("reason_id") Integer reasonId,
            @Field("comment") String comment);

    /**
     * Holds a static helper that takes the interface instance as its first argument, because it
     * cannot be called through the interface.
     */
    final class InvoiceRequests {

        /** Applies the default arguments of getNewInvoices selected by the bit mask. */
        public static Single getNewInvoices$default(
                OperationApi operationApi,
                String type,
                Integer orderId,
                Integer shipmentId,
                int defaultsMask,
                Object $default) {
            // A non-null trailing argument throws UnsupportedOperationException before any request
            // is built.
            if ($default != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNewInvoices");
            }

            // Bit 2 nulls orderId and bit 4 nulls shipmentId. Bit 1 is not checked, so type is
            // always passed through. For example, mask 6 with "pdf", 10 and 20 calls
            // getNewInvoices("pdf", null, null), and Retrofit then sends only the type query.
            return operationApi.getNewInvoices(type,
                    (defaultsMask & 2) != 0 ? null : orderId,
                    (defaultsMask & 4) != 0 ? null : shipmentId);
        }

    }
}

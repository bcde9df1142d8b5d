package app.network.api;

import com.pelnero.datacore.data.model.AggregatedBranchesResponse;
import com.pelnero.datacore.data.model.FenviNiaBalance;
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
import com.pelnero.datacore.data.model.TalraNix;
import com.pelnero.datacore.data.model.ShipmentResponse;
import com.pelnero.datacore.data.model.ShowMelteTraResponse;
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

import h50.t_2;

import app.time4.b_2;
import app.time4.d_2;

import s70.e0_2;

import java.util.ArrayList;

import ma0.c_2;
import ma0.e_2;
import ma0.f_2;
import ma0.i_2;
import ma0.l_2;
import ma0.n_2;
import ma0.o_2;
import ma0.p_2;
import ma0.q_2;
import ma0.s_2;
import ma0.y_2;

/** Operation backend: drivers, shipments, feedback, uploads. */
public interface OperationApi {

    /**
     * Shares its path with loginWithCode. This call sends only user_phone, and the two return
     * different result types.
     */
    @f_2("operation/users/login/")
    t_2<SingleBaseResponse<LoginResult>> findUserByPhone(
            @ma0.t_2("user_phone") String userPhone);

    /**
     * Branch and package are path segments. The remaining filters, the delivery date and the
     * shipment list are sent as named parameters.
     */
    @f_2("operation/orders/aggregation/branch/{branch_id}/package/{package_id}/price_list/")
    t_2<MultiBaseResponse<PriceListItem>> getPriceList(
            @s_2("branch_id") Integer branchId,
            @s_2("package_id") Integer packageId,
            @ma0.t_2("status") String status,
            @ma0.t_2("cities") String cities,
            @ma0.t_2("drivers") String drivers,
            @ma0.t_2("branches") String branches,
            @ma0.t_2("driver_assign") String driverAssign,
            @ma0.t_2("delivery_date") b_2 deliveryDate,
            @ma0.t_2("shipments_list") String shipmentsList);

    @f_2("operation/orders/skip-reasons/")
    t_2<SingleBaseResponse<ArrayList<SkippingReason>>> getSkipReasons();

    /**
     * The annotation has no path, so the caller passes the full target in url.
     * recalculateCancelShipment works the same way.
     */
    @o_2
    t_2<SingleBaseResponse<RecalculateOrderResponse>> recalculateProductQuantity(
            @ma0.a_2 ChangeProductQuantityRecalculateRequest body,
            @y_2 String url);

    @e_2
    @o_2("orders/invoice/share-whatsapp")
    t_2<MessageResponse> shareInvoiceWhatsapp(
            @c_2("order_id") int orderId);

    /**
     * Mirrors assignShipment but without a user id; role and shipment identify the assignment to
     * remove.
     */
    @e_2
    @o_2("operation/orders/unassign-shipment/")
    t_2<MessageResponse> unassignShipment(
            @c_2("role") String role,
            @c_2("shipment") int shipmentId);

    @f_2("operation/orders/shipment-request/{request_id}/")
    t_2<SingleBaseResponse<SupplierNewRequest>> getShipmentRequest(
            @s_2("request_id") int requestId);

    /**
     * status_type takes an int; the values of ShipmentTab have the matching form.
     */
    @f_2("operation/orders/order-list/")
    t_2<MultiBasePaginationResponse<OrderData>> getOrderList(
            @ma0.t_2("branches") String branches,
            @ma0.t_2("cities") String cities,
            @ma0.t_2("drivers") String drivers,
            @ma0.t_2("driver_assign") String driverAssign,
            @ma0.t_2("page_size") int pageSize,
            @ma0.t_2("status_type") int statusTypeNew,
            @ma0.t_2("page") int page,
            @ma0.t_2("delivery_date") b_2 deliveryDate);

    /**
     * branchId is boxed and may be null. getDriverUsers is the same lookup with the role fixed as
     * "Driver".
     */
    @f_2("operation/users/role/{role}/")
    t_2<MultiBasePaginationResponse<RoleUser>> getRoleUsers(
            @s_2("role") String role,
            @ma0.t_2("branch") Integer branchId,
            @ma0.t_2("search") String search,
            @ma0.t_2("page") int pageNo,
            @ma0.t_2("page_size") int pageSize);

    @f_2("operation/orders/reasons-list/")
    t_2<MultiBaseResponse<Reason>> getReasonsList();

    /**
     * The page size is fixed at 40 in the path, so callers choose only the page.
     */
    @f_2("operation/orders/shipment-request/?page_size=40")
    t_2<SupplierNewRequestResponse> getShipmentRequestList(
            @ma0.t_2("page") int pageNo);

    @e_2
    @p_2("operation/verticals/branch-item/change-cost/")
    t_2<MessageResponse> changeBranchItemCost(
            @c_2("branch") int branchId,
            @c_2("cost") int cost,
            @c_2("package") int packageId);

    /**
     * Returns a Boolean wrapped in the response rather than failing on a wrong code.
     */
    @e_2
    @o_2("operation/orders/{order_id}/validate-otp/")
    t_2<SingleBaseResponse<Boolean>> validateDeliveryOtp(
            @s_2("order_id") int orderId,
            @c_2("delivery_otp") String deliveryOtp);

    /**
     * All four amounts are boxed Doubles and may be null. Only the shipment id is required.
     */
    @e_2
    @o_2("operation/orders/edit-cost/")
    t_2<SingleBaseResponse<MessageResponse>> editOrderCost(
            @c_2("shipment") int shipmentId,
            @c_2("delivery_cost") Double deliveryCost,
            @c_2("shopper_cost") Double shopperCost,
            @c_2("delivery_incentive") Double deliveryIncentive,
            @c_2("collected_cash") Double collectedCash);

    /**
     * Written without a trailing slash, unlike most paths here; keep it exact.
     */
    @f_2("operation/orders/{shipment_id}/invoice")
    t_2<SingleBaseResponse<ShipmentDetails>> getShipmentInvoice(
            @s_2("shipment_id") int shipmentId);

    @f_2("reviews/operation/feedback_choices/{option_id}/")
    t_2<SingleBaseResponse<OptionDetailsResponse>> getFeedbackOption(
            @s_2("option_id") int optionId);

    @o_2("operation/users/last_seen/")
    t_2<MessageResponse> updateLastSeen();

    @e_2
    @p_2("operation/orders/shipment-request/{request_id}/")
    t_2<SingleBaseResponse<SupplierNewRequest>> updateShipmentRequestStatus(
            @s_2("request_id") int requestId,
            @c_2("status") String status);

    /**
     * Updates an existing entry by entryId, while submitFeedback creates one from the same request
     * type.
     */
    @n_2("reviews/operation/feedback_entries/{entry_id}/")
    t_2<MessageResponse> updateFeedback(
            @s_2("entry_id") int entryId,
            @ma0.a_2 SubmitFeedbackRequest body);

    /**
     * Sends the device's NFC capability under the name device-supports-nfc along with the profile
     * request.
     */
    @f_2("operation/users/operation_user/")
    t_2<SingleBaseResponse<ProfileResponse>> getOperationProfile(
            @i_2("device-supports-nfc") boolean deviceSupportsNfc);

    @e_2
    @o_2("users/logout")
    t_2<SingleBaseResponse<MessageResponse>> logout(
            @c_2("device_id") String deviceId);

    /**
     * Branch-scoped form of getShipmentsAggregationAll, taking the same filters plus a branch id
     * in the path.
     */
    @f_2("operation/orders/aggregation/branch/{branch_id}/shipments/")
    t_2<ShipmentResponse> getShipmentsAggregation(
            @s_2("branch_id") Integer branchId,
            @ma0.t_2("page") int pageNo,
            @ma0.t_2("page_size") int pageSize,
            @ma0.t_2("status") String status,
            @ma0.t_2("cities") String cities,
            @ma0.t_2("drivers") String drivers,
            @ma0.t_2("packages") String packages,
            @ma0.t_2("branches") String branches,
            @ma0.t_2("driver_assign") String driverAssign,
            @ma0.t_2("delivery_date") b_2 deliveryDate,
            @ma0.t_2("shipments_list") String shipmentsList);

    /**
     * collectedCash, reasonId and comment are boxed or nullable, so a status change can omit them.
     */
    @e_2
    @p_2("operation/orders/{shipment_id}/change-status/")
    t_2<SingleBaseResponse<ShipmentDetails>> changeShipmentStatus(
            @s_2("shipment_id") int shipmentId,
            @c_2("status") String statusAction,
            @c_2("collected_cash") Double collectedCash,
            @c_2("reason_id") Integer reasonId,
            @c_2("comment") String comment);

    @o_2("operation/orders/{order_id}/resend-otp/")
    t_2<SingleBaseResponse<Boolean>> resendOtp(@s_2("order_id") int orderId);

    /**
     * page is an Integer here and may be null, unlike the int page of the branch-scoped variants.
     */
    @f_2("operation/orders/aggregation/shipments/")
    t_2<ShipmentResponse> getShipmentsAggregationAll(
            @ma0.t_2("page") Integer pageNo,
            @ma0.t_2("page_size") int pageSize,
            @ma0.t_2("status") String status,
            @ma0.t_2("cities") String cities,
            @ma0.t_2("drivers") String drivers,
            @ma0.t_2("packages") String packages,
            @ma0.t_2("branches") String branches,
            @ma0.t_2("driver_assign") String driverAssign,
            @ma0.t_2("delivery_date") b_2 deliveryDate,
            @ma0.t_2("shipments_list") String shipmentsList);

    /**
     * The same order can return different details for different delivery dates.
     */
    @f_2("operation/orders/{order_id}/order/")
    t_2<SingleBaseResponse<OrderDetails>> getOrderDetailsByDate(
            @s_2("order_id") int orderId,
            @ma0.t_2("delivery_date") b_2 deliveryDate);

    @f_2("operation/orders/edit-quantity-reasons/")
    t_2<MultiBaseResponse<Reason>> getEditQuantityReasons();

    @o_2("reviews/operation/feedback_entries/")
    t_2<SingleBaseResponse<FeedbackSubmitResponse>> submitFeedback(
            @ma0.a_2 SubmitFeedbackRequest body);

    @o_2("post/token/")
    t_2<SingleBaseResponse<String>> postPushToken(
            @ma0.a_2 NotificationPostObj body);

    @f_2("operation/orders/order/search/")
    t_2<MultiBasePaginationResponse<OrderData>> searchOrders(
            @ma0.t_2("page_size") int pageSize,
            @ma0.t_2("search") String search,
            @ma0.t_2("page") int page);

    /**
     * Adds a package id to the path; its filters match getPriceList except for the paging pair.
     */
    @f_2("operation/orders/aggregation/branch/{branch_id}/package/{package_id}/shipments/")
    t_2<ShipmentResponse> getPackageShipments(
            @s_2("branch_id") Integer branchId,
            @s_2("package_id") Integer packageId,
            @ma0.t_2("page") int pageNo,
            @ma0.t_2("page_size") int pageSize,
            @ma0.t_2("status") String status,
            @ma0.t_2("cities") String cities,
            @ma0.t_2("drivers") String drivers,
            @ma0.t_2("branches") String branches,
            @ma0.t_2("driver_assign") String driverAssign,
            @ma0.t_2("delivery_date") b_2 deliveryDate,
            @ma0.t_2("shipments_list") String shipmentsList);

    /**
     * Every argument is boxed and may be null, including the driver coordinates.
     */
    @f_2("reviews/operation/feedbacks/order_feedback/")
    t_2<SingleBaseResponse<FeedbackDetailsResponse>> getOrderFeedback(
            @ma0.t_2("order_id") Integer orderId,
            @ma0.t_2("driver_lat") Double driverLat,
            @ma0.t_2("driver_lng") Double driverLng,
            @ma0.t_2("date") b_2 date);

    @f_2("operation/users/driver_wallet_balance/")
    t_2<SingleBaseResponse<FenviNiaBalance>> getFenviNiaBalance();

    /**
     * Uploads exactly one part per call.
     */
    @l_2
    @o_2("upload")
    t_2<SingleBaseResponse<UploadFileResonse>> uploadFile(
            @q_2 s70.y_2.c_2 part);

    @f_2("operation/orders/shipment/search/")
    t_2<ShipmentResponse> searchShipments(
            @ma0.t_2("page_size") int pageSize,
            @ma0.t_2("search") String orderNum,
            @ma0.t_2("page") int page,
            @ma0.t_2("current_status") String currentStatus,
            @ma0.t_2("order_by") String orderBy);

    /**
     * The interval start and end narrow the list to one delivery interval, as returned by
     * getShipmentIntervals.
     */
    @f_2("operation/orders/shipment-list/")
    t_2<ShipmentResponse> getShipmentList(
            @ma0.t_2("branches") String branches,
            @ma0.t_2("cities") String cities,
            @ma0.t_2("drivers") String drivers,
            @ma0.t_2("page_size") int pageSize,
            @ma0.t_2("status_type") int statusTypeNew,
            @ma0.t_2("page") int page,
            @ma0.t_2("delivery_date") b_2 deliveryDate,
            @ma0.t_2("interval_start_time") d_2 intervalStartTime,
            @ma0.t_2("interval_end_time") d_2 intervalEndTime,
            @ma0.t_2("driver_assign") String driverAssign);

    @f_2("operation/orders/aggregation/packages/")
    t_2<MultiBasePaginationResponse<ProductFilter>> getPackagesAggregation(
            @ma0.t_2("search") String search,
            @ma0.t_2("page") int page,
            @ma0.t_2("page_size") int pageSize);

    /**
     * Written without a trailing slash, like getCityFilters; both are paged and searchable.
     */
    @f_2("operation/orders/filters/branches")
    t_2<MultiBasePaginationResponse<ShipmentDetails.Branch>> getBranchFilters(
            @ma0.t_2("search") String search,
            @ma0.t_2("page") int page,
            @ma0.t_2("page_size") int pageSize);

    @f_2("operation/users/role/Driver/")
    t_2<MultiBasePaginationResponse<RoleUser>> getDriverUsers(
            @ma0.t_2("search") String search,
            @ma0.t_2("page") int page,
            @ma0.t_2("page_size") int pageSize);

    /**
     * Same path as findUserByPhone, but this call also sends the code and returns the profile.
     */
    @e_2
    @o_2("operation/users/login/")
    t_2<SingleBaseResponse<ProfileResponse>> loginWithCode(
            @c_2("user_phone") String phoneNo,
            @c_2("code") String loginCode);

    @f_2("operation/orders/shipment-log/{order_id}/")
    t_2<MultiBasePaginationResponse<TalraNix>> getTalraNix(
            @s_2("order_id") int orderId,
            @ma0.t_2("page") int page,
            @ma0.t_2("page_size") int pageSize);

    @o_2
    t_2<SingleBaseResponse<RecalculateOrderResponse>> recalculateCancelShipment(
            @ma0.a_2 CancelShipmentRecalculateRequest body,
            @y_2 String url);

    @f_2("reviews/operation/feedbacks/end_of_day_feedback/should_show/")
    t_2<SingleBaseResponse<ShowMelteTraResponse>> getShouldShowMelteTra();

    /**
     * orderId and shipmentId may be null. InvoiceRequests.getNewInvoices$default can force either
     * one to null.
     */
    @f_2("orders/invoice/download")
    t_2<e0_2> getNewInvoices(
            @ma0.t_2("type") String type,
            @ma0.t_2("order_id") Integer orderId,
            @ma0.t_2("shipment_id") Integer shipmentId);

    @f_2("operation/orders/aggregation/branch")
    t_2<SingleBaseResponse<AggregatedBranchesResponse>> getBranchAggregation(
            @ma0.t_2("status") String status,
            @ma0.t_2("cities") String cities,
            @ma0.t_2("drivers") String drivers,
            @ma0.t_2("packages") String packages,
            @ma0.t_2("branches") String branches,
            @ma0.t_2("driver_assign") String driverAssign,
            @ma0.t_2("delivery_date") b_2 deliveryDate,
            @ma0.t_2("shipments_list") String shipmentsList);

    @f_2("operation/orders/filters/cities")
    t_2<MultiBasePaginationResponse<ShipmentDetails.City>> getCityFilters(
            @ma0.t_2("search") String search,
            @ma0.t_2("page") int page,
            @ma0.t_2("page_size") int pageSize);

    @e_2
    @p_2("operation/users/role/")
    t_2<SingleBaseResponse<User>> updateUserRole(
            @c_2("username") String userName,
            @c_2("user_phone") String phoneNo,
            @c_2("role") String roleName,
            @c_2("branch") int branchId);

    /**
     * branchId here is a primitive int, while the other aggregation calls take an Integer.
     */
    @f_2("operation/orders/aggregation/branch/{branch_id}/items/")
    t_2<MultiBasePaginationResponse<ShipmentDetails.Item>> getBranchItems(
            @s_2("branch_id") int branchId,
            @ma0.t_2("page") int pageNo,
            @ma0.t_2("page_size") int pageSize,
            @ma0.t_2("status") String status,
            @ma0.t_2("cities") String cities,
            @ma0.t_2("drivers") String drivers,
            @ma0.t_2("packages") String packages,
            @ma0.t_2("branches") String branches,
            @ma0.t_2("driver_assign") String driverAssign,
            @ma0.t_2("delivery_date") b_2 deliveryDate,
            @ma0.t_2("shipments_list") String shipmentsList);

    @f_2("operation/orders/intervals-list/")
    t_2<MultiBaseResponse<ShipmentInterval>> getShipmentIntervals(
            @ma0.t_2("status_type") int statusTypeNew,
            @ma0.t_2("branches") String branches,
            @ma0.t_2("cities") String cities,
            @ma0.t_2("drivers") String drivers,
            @ma0.t_2("driver_assign") String driverAssign,
            @ma0.t_2("delivery_date") b_2 deliveryDate);

    @f_2("reviews/operation/feedbacks/end_of_day_feedback/")
    t_2<SingleBaseResponse<FeedbackDetailsResponse>> getMelteTra();

    @e_2
    @o_2("operation/orders/assign-shipment/")
    t_2<MessageResponse> assignShipment(
            @c_2("role") String role,
            @c_2("shipment") int shipmentId,
            @c_2("user") int userId);

    /**
     * Both locations are passed as strings; distance is a primitive double and always sent.
     */
    @e_2
    @o_2("operation/orders/skip-log/")
    t_2<SingleBaseResponse<SkipOrderResponse>> skipOrder(
            @c_2("order") int order,
            @c_2("driver_location") String driverLocation,
            @c_2("customer_location") String customerLocation,
            @c_2("reason") int reasonId,
            @c_2("distance") double distance);

    /**
     * One call updates the product in every shipment id listed. reasonId and comment may be null.
     */
    @e_2
    @o_2("operation/orders/product/")
    t_2<SingleBaseResponse<ShipmentDetails.ItemData>> updateOrderProduct(
            @c_2("shipment") ArrayList<Integer> shipmentIds,
            @c_2("new_quantity") int quantity,
            @c_2("package_id") int packageId,
            @c_2("reason_id") Integer reasonId,
            @c_2("comment") String comment);

    /**
     * Helper holding the default-argument form of getNewInvoices.
     */
    final class InvoiceRequests {

        /** Applies the default arguments of getNewInvoices selected by the bit mask. */
        public static t_2 getNewInvoices$default(
                OperationApi operationApi,
                String type,
                Integer orderId,
                Integer shipmentId,
                int defaultsMask,
                Object $default) {
            // Any non-null last argument throws, so callers must always pass null there.
            if ($default != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNewInvoices");
            }

            // type is always passed through. Bit 2 of the mask replaces orderId with null and bit
            // 4 replaces shipmentId; for example, a mask of 6 nulls both and a mask of 2 keeps
            // shipmentId.
            return operationApi.getNewInvoices(type,
                    (defaultsMask & 2) != 0 ? null : orderId,
                    (defaultsMask & 4) != 0 ? null : shipmentId);
        }

    }
}

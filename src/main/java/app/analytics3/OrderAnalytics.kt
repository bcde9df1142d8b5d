/*
 * Reports order-flow actions such as OTP handling, cash collection, help requests, skips and page
 * views to AnalyticsManager.track. Each method builds one property map keyed by AnalyticsProperty
 * and makes a single track call, and every map carries ORDER_ID. The object holds no state and its
 * methods do not call one another, so the screens decide when and in what order these events fire.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

object OrderAnalytics {
    /**
     * orderId is nullable and goes into the map as given, so the map may hold a null ORDER_ID
     * value for track to handle.
     */
    fun clickedCannotFindOtp(context: Context, orderId: Int?) {
        AnalyticsManager.track(
            AnalyticsEvent.CLICKED_CANNOT_FIND_OTP,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId
            )
        )
    }

    /**
     * validOtp travels as a Boolean under VALID_OTP, so one event covers both the true and the
     * false outcome.
     */
    fun confirmedDeliveryOtp(context: Context, orderId: Int?, validOtp: Boolean) {
        AnalyticsManager.track(
            AnalyticsEvent.CONFIRMED_DELIVERY_OTP,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
                AnalyticsProperty.VALID_OTP to validOtp
            )
        )
    }

    /**
     * fullAmount is sent under FULL_AMOUNT, so both true and false share the same
     * CONFIRMED_RECEIVED_CASH_AMOUNT event.
     */
    fun confirmedReceivedCashAmount(context: Context, orderId: Int?, fullAmount: Boolean) {
        AnalyticsManager.track(
            AnalyticsEvent.CONFIRMED_RECEIVED_CASH_AMOUNT,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
                AnalyticsProperty.FULL_AMOUNT to fullAmount
            )
        )
    }

    fun enteredDropOffPage(context: Context, orderId: Int?) {
        AnalyticsManager.track(
            AnalyticsEvent.ENTERED_DROP_OFF_PAGE,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId
            )
        )
    }

    fun resentOtp(context: Context, orderId: Int?) {
        AnalyticsManager.track(
            AnalyticsEvent.RESENT_OTP,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId
            )
        )
    }

    /**
     * orderStatus is a nullable String sent under ORDER_STATUS as is, with no mapping to a fixed
     * set of values here.
     */
    fun calledCustomer(context: Context, orderId: Int?, orderStatus: String?) {
        AnalyticsManager.track(
            AnalyticsEvent.CALLED_CUSTOMER,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
                AnalyticsProperty.ORDER_STATUS to orderStatus
            )
        )
    }

    fun clickedHelpButton(context: Context, orderId: Int?, orderStatus: String?) {
        AnalyticsManager.track(
            AnalyticsEvent.CLICKED_HELP_BUTTON,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
                AnalyticsProperty.ORDER_STATUS to orderStatus,
            )
        )
    }

    /**
     * Sends five properties in one event. For example, orderId 42, status "shipped", 3 SKUs,
     * location shown and customer information hidden yield ORDER_ID=42, ORDER_STATUS="shipped",
     * SKUS_QUANTITY=3, LOCATION_IS_VISIBLE=true and CUSTOMER_INFORMATION_IS_VISIBLE=false.
     */
    fun viewedOrderPage(
        context: Context,
        orderId: Int?,
        orderStatus: String?,
        skusQuantity: Int?,
        locationVisible: Boolean,
        customerInformationVisible: Boolean
    ) {
        AnalyticsManager.track(
            AnalyticsEvent.VIEWED_ORDER_PAGE,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
                AnalyticsProperty.ORDER_STATUS to orderStatus,
                AnalyticsProperty.SKUS_QUANTITY to skusQuantity,
                AnalyticsProperty.LOCATION_IS_VISIBLE to locationVisible,
                AnalyticsProperty.CUSTOMER_INFORMATION_IS_VISIBLE to customerInformationVisible
            )
        )
    }

    /**
     * option is non-null, so SELECTED_OPTION always holds a String. The selectedReason in
     * skippedOrderSuccessfully may be null.
     */
    fun confirmedHelpOption(
        context: Context, orderId: Int?, option: String,
    ) {
        AnalyticsManager.track(
            AnalyticsEvent.CONFIRMED_HELP_OPTION,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
                AnalyticsProperty.SELECTED_OPTION to option,
            )
        )
    }

    fun skippedOrderSuccessfully(context: Context, orderId: Int?, selectedReason: String?) {
        AnalyticsManager.track(
            AnalyticsEvent.SKIPPED_ORDER_SUCCESSFULLY,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
                AnalyticsProperty.SELECTED_REASON to selectedReason,
            )
        )
    }

    fun downloadedShipmentSummary(context: Context, orderId: Int?, orderStatus: String?) {
        AnalyticsManager.track(
            AnalyticsEvent.DOWNLOADED_SHIPMENT_SUMMARY,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
                AnalyticsProperty.ORDER_STATUS to orderStatus,
            )
        )
    }

    /**
     * The swipe events carry only ORDER_ID, with no status or other detail.
     */
    fun swipedCollectCash(context: Context, orderId: Int?) {
        AnalyticsManager.track(
            AnalyticsEvent.SWIPED_COLLECT_CASH,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
            )
        )
    }

    fun swipedStartDelivery(context: Context, orderId: Int?) {
        AnalyticsManager.track(
            AnalyticsEvent.SWIPED_START_DELIVERY,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId,
            )
        )
    }
}

/*
 * Catalogue of analytics event identifiers, in which each constant pairs a name used in code with
 * the readable string that is sent as the event name. Callers pick a constant and call
 * getEventName() to get the label that gets reported. The enum holds no other state.
 */
package app.analytics2;

/**
 * Code refers to the constants, but reports only see eventName. Renaming a constant leaves the
 * reported event unchanged, while editing its string changes what gets reported.
 */
public enum AnalyticsEvent {
    CONFIRMED_PHONE_AND_CONDITIONS("Confirmed phone number and conditions"),
    CONFIRMED_LOGIN_OTP("Confirmed login OTP"),
    COMPLETED_LOGIN("Completed login"),
    LOGIN_FAILED("Login failed"),
    LOCATION_PERMISSION_POPUP("Viewed location permission popup"),
    ACCEPTED_LOCATION_PERMISSION("Accepted location permission"),
    RECEIVED_NOTIFICATION("Received notification"),
    NOTIFICATION_CLICKED("Notification clicked"),
    CHANGED_LANGUAGE("Changed language"),
    OPENED_HELP_PAGE("Opened help page"),
    VIEWED_TASKS_PAGE("Viewed tasks page"),
    CLICKED_DATE_SELECTOR("Clicked date selector"),
    CLICKED_BACK_DATE_SELECTOR("Clicked back date selector"),
    CLICKED_FRONT_DATE_SELECTOR("Clicked front date selector"),
    CHANGED_WORKING_DATE("Changed working date"),
    VIEWED_ORDER_PAGE("Viewed order page"),
    CALLED_CUSTOMER("Called customer"),
    CLICKED_HELP_BUTTON("Clicked help button"),
    CONFIRMED_HELP_OPTION("Confirmed help option"),
    SKIPPED_ORDER_SUCCESSFULLY("Skipped order successfully"),
    VIEWED_BASKET_PAGE("Viewed basket page"),
    VIEWED_FINANCIAL_DETAILS_PAGE("Viewed financial details page"),
    DOWNLOADED_SHIPMENT_SUMMARY("Downloaded shipment summary"),
    /**
     * ARRIVED_TO_CUSTOMER_LOCATION_RADIUS, PUSHER_ENTER_CUSTOMER_RADIUS and
     * ON_ENTER_CUSTOMER_RADIUS carry three different strings, so they are reported as three
     * separate events.
     */
    ARRIVED_TO_CUSTOMER_LOCATION_RADIUS("Arrived to customer location radius"),
    SWIPED_START_DELIVERY("Swiped start delivery"),
    SWIPED_COLLECT_CASH("Swiped collect cash"),
    CONFIRMED_DELIVERY_OTP("Confirmed delivery OTP"),
    RESENT_OTP("Resent OTP"),
    CLICKED_CANNOT_FIND_OTP("Clicked cannot find OTP"),
    CONFIRMED_RECEIVED_CASH_AMOUNT("Confirmed received cash amount"),
    /**
     * The string is not derived from the constant name: DELIVERED_ORDER reports "Order delivered",
     * so match dashboard data to code by the string.
     */
    DELIVERED_ORDER("Order delivered"),
    ENTERED_PICKUP_MODE("Entered pickup mode"),
    CONFIRM_PICKUP_CLICKED("Confirm pickup clicked"),
    CLICKED_AGGREGATED_FILTERS_BUTTON("Clicked aggregated filters button"),
    CLICKED_FILTER_BUTTON("Clicked filter button"),
    ADDED_FILTERS_SUCCESSFULLY("Added filters successfully"),
    OPENED_AGGREGATED_BASKET_PAGE("Opened aggregated basket page"),
    CLICKED_ON_AGGREGATED_SKU_SHIPMENT_VIEW("Clicked on aggregated SKU shipment view"),
    CLICKED_BULK_DELETE_BUTTON("Clicked bulk delete button"),
    BULK_DELETED_AN_SKU("Bulk deleted an SKU"),
    CLICKED_SEARCH_BUTTON("Clicked search button"),
    VIEW_SEARCH_RESULTS("View search results"),
    ENTERED_ORDER_SORTING_PAGE("Entered order sorting page"),
    EXPANDED_ORDER_SKUS_SECTION("Expanded order SKUs section"),
    EXITED_ORDER_SORTING_PAGE("Exited order sorting page"),
    ENTERED_DROP_OFF_PAGE("Entered dropoff page"),
    CLICKED_WELCOME_SECTION("Clicked welcome section"),
    CLICKED_DISABLED_ORDER("Clicked disabled order"),
    ENTERED_HISTORY_PAGE("Entered history page"),
    PUSHER_ENTER_CUSTOMER_RADIUS("Pusher enter customer radius"),
    PUSHER_CONNECTION_STATE_CHANGE("Pusher connection state change"),
    CLICKED_AVAILABILITY_TOGGLE("Clicked availability toggle"),
    CLOSED_AVAILABILITY_BOTTOM_SHEET("Closed availability bottom sheet"),
    CHANGED_AVAILABILITY_STATUS("Changed availability status"),
    VIEWED_AVAILABILITY_STATUS_BANNER("Viewed availability status banner"),
    ON_ENTER_CUSTOMER_RADIUS("On enter customer radius"),
    START_CUSTOMER_REACHED_CHECKING("Start customer reached checking"),
    END_CUSTOMER_REACHED_CHECKING("End customer reached checking"),
    VIEWED_END_OF_DAY_FEEDBACK_SHEET("Viewed end of day feedback sheet"),
    ATTEMPTED_CLOSING_END_OF_DAY_FEEDBACK_SHEET("Attempted closing end of day feedback sheet"),
    SUBMITTED_END_OF_DAY_FEEDBACK_RATING("Submitted end of day feedback rating"),
    ATTEMPTED_CLOSING_END_OF_DAY_FEEDBACK_COMMENT_SHEET("Attempted closing end of day feedback comment sheet"),
    SENT_FEEDBACK_COMMENT_AND_TAGS("Sent feedback comment and tags"),
    VIEWED_SEQUENCED_ROUTE_PAGE("Viewed sequenced route page"),
    CLOSED_SEQUENCED_ROUTE_PAGE("Closed sequenced route page"),
    VIEWED_VPN_POPUP("Viewed VPN popup"),
    VIEWED_LOCATION_SPOOFING_POPUP("Viewed location spoofing popup"),
    ENTERED_ORDER_CLOSURE_PAGE("Entered order closure page"),
    CLICKED_CASH_COLLECTION_FIELD("Clicked cash collection field"),
    VIEWED_CASH_COLLECTION_ERROR_MESSAGE("Viewed cash collection error message"),
    VIEWED_MY_PROFILE_PAGE("Viewed my profile page"),
    CONFIRMED_RECEIVING_PROMISSORY_NOTE("Confirmed receiving promissory note"),
    VIEWED_PICKUP_NAVIGATION_SCREEN("Viewed pickup navigation screen"),
    PAYMENT_METHOD_SWITCHED("Payment method switched"),
    /**
     * The constant and its string diverge here too: UNSUCCESSFUL_POS_PAYMENT reports "POS Payment
     * Declined", and the next constant's string drops the POS wording.
     */
    UNSUCCESSFUL_POS_PAYMENT("POS Payment Declined"),
    UNSUPPORTED_POS_DEVICE_ATTEMPT("Unsupported device attempt"),
    START_TASK_CLICKED("Start task clicked"),
    START_PICKUP_TASK_FROM_DELIVERY("Start pickup task from delivery details"),
    VIEW_LOCATION_CLICKED("View location clicked"),
    VIEW_PICKUP_CLICKED("View pickup task clicked"),
    VIEW_PICKUP_TASK_FROM_DELIVERY("View pickup task from delivery details"),
    VIEW_RETURN_CLICKED("View return task clicked"),
    /**
     * From here to the end, the strings are lower snake_case keys such as
     * "pickup_OTP_code_entered", unlike the sentence-style labels above.
     */
    PICKUP_EMPLOYEE_SELECTED("pickup_employee_selected_clicked"),
    PICKUP_OTP_ENTERED("pickup_OTP_code_entered"),
    PICKUP_OTP_RESEND_CLICKED("pickup_OTP_resend_clicked"),
    RETURN_EMPLOYEE_SELECTED("return_employee_selected_clicked"),
    RETURN_OTP_ENTERED("return_OTP_code_entered"),
    RETURN_OTP_RESEND_CLICKED("return_OTP_resend_clicked");

    /**
     * Set once by the constructor. Enum constants are single instances, so each value is fixed for
     * the life of the process.
     */
    private final String eventName;

    AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Returns the reported string. toString() is not overridden, so printing a constant gives its
     * Java name, such as DELIVERED_ORDER, rather than this label; AnalyticsProperty does the
     * opposite.
     */
    public final String getEventName() {
        return eventName;
    }
}

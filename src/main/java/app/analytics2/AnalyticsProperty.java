/*
 * Names the properties attached to analytics events, mapping each constant to the key string sent
 * with its value. getPropName() and toString() both return that key, so concatenating or
 * formatting a constant yields the key directly.
 */
package app.analytics2;

public enum AnalyticsProperty {
    LOGIN_FIRST_TIME("First_time"),
    NOTIFICATION_HEADER("Notification_header"),
    NOTIFICATION_BODY("Notification_body"),
    LANGUAGE_SELECTED("Language_selected"),
    /**
     * Casing is not uniform: "from", "comment" and "is_success" are lower case, keys like
     * "OLD_STATE" are all caps, and most others are Capitalized_snake. Each string must stay
     * exactly as written to keep matching the same key.
     */
    FROM("from"),
    ORDER_PAGE("Order_page"),
    PROFILE_PAGE("Profile_page"),
    SEQUENCED_ORDERS("Sequenced_orders"),
    PICKUP_TASK_IS_COMPLETE("Pickup_task_is_complete"),
    NUMBER_OF_ORDERS("Number_of_orders"),
    NUMBER_OF_OPEN_ORDERS("Number_of_open_orders"),
    DATE("Date"),
    SELECTED_DATE("Selected_date"),
    ORDER_ID("Order_ID"),
    VALID_OTP("Valid_OTP"),
    ORDER_STATUS("Order_status"),
    SKUS_QUANTITY("SKUs_quantity"),
    LOCATION_IS_VISIBLE("Location_is_visible"),
    CUSTOMER_INFORMATION_IS_VISIBLE("Customer_information_is_visible"),
    SELECTED_OPTION("Selected_option"),
    SELECTED_REASON("Selected_reason"),
    FULL_AMOUNT("Full_amount"),
    PARTIAL_PICKUP("Partial_pickup"),
    SELECTED_CITY("Selected_city"),
    SELECTED_BRANCH("Selected_branch"),
    SELECTED_DRIVER("Selected_driver"),
    SELECTED_SKU("Selected_SKU"),
    NUMBER_OF_SKUS("Number_of_SKUs"),
    SKU("SKU"),
    REASON("Reason"),
    NUMBER_OF_SHIPMENTS("Number_of_shipments"),
    SEARCH_TEXT("Search_text"),
    OLD_STATE("OLD_STATE"),
    CURRENT_STATE("CURRENT_STATE"),
    ERROR_MESSAGE("ERROR_MESSAGE"),
    NUMBER_OF_DONE_ORDERS_TODAY("Number_of_done_orders_today"),
    CURRENTLY_AVAILABLE("Currently_available"),
    HAS_PENDING_ORDERS("Has_pending_orders"),
    SET_TO_AVAILABLE("Set_to_available"),
    STATUS_CHANGED("Status_changed"),
    IS_SUCCESS("is_success"),
    OPTION_CHOSEN("Option_chosen"),
    OPTION_TYPE("Option_type"),
    SELECTED_TAGS("Selected_tags"),
    COMMENT("comment"),
    PAYMENT_TYPE("Payment_type"),
    MESSAGE("Message"),
    PAYMENT_METHOD("Payment_method"),
    OLD_PAYMENT_METHOD("Old_payment_method"),
    PACKAGE_ID("PACKAGE_ID"),
    PICKED_UP_QUANTITY("PICKED_UP_QUANTITY"),
    TASK_ID("TASK_ID"),
    TASK_TYPE("TASK_TYPE"),
    NEW_SELECTED_PAYMENT_METHOD("New_selected_payment_method"),
    TIME_FROM_OTP_SENT("time_from_OTP_sent"),
    SIGNED_BY("signed_by"),
    /**
     * The key is shorter than the constant name: PICKUP_TASK_ID is sent as "pickup_id" and
     * RETURN_TASK_ID as "return_id".
     */
    PICKUP_TASK_ID("pickup_id"),
    RETURN_TASK_ID("return_id");

    private final String propName;

    AnalyticsProperty(String propName) {
        this.propName = propName;
    }

    public final String getPropName() {
        return propName;
    }

    /**
     * Because of this override, String.valueOf(FROM) gives "from", while name() and
     * valueOf("FROM") still work with the constant's Java name.
     */
    @Override
    public String toString() {
        return this.propName;
    }
}

package app.orderupdates.model

/** What a live update on the driver's channel changed in the driver's orders. */
enum class UpdateType {
    SHIPMENT_CANCELED,
    PRODUCT_QUANTITY_CHANGED,
    SHIPMENT_RESCHEDULED,
    SHIPMENT_ASSIGNED,
    SHIPMENT_UNASSIGNED,
}

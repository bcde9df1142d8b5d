package app.shipment.model

/** Posted on the EventBus when an order's status changed elsewhere in the app. */
class OrderStatusUpdated(val orderId: Int? = null)

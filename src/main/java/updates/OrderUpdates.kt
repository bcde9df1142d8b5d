/*
 * Gson maps each event's JSON to these classes through the @SerializedName keys. Every field
 * except quantity is nullable, so a key that is absent leaves that field null.
 */
package updates

import com.google.gson.annotations.SerializedName
import com.pelnero.datacore.data.model.OrderDetails

/** The driver channel's order events as the order screen's live updates read them (each event's JSON). */
class OrderClientUpdate(@SerializedName("order_id") val orderId: Int?, @SerializedName("client_phone") val clientPhone: String?)

class OrderPaymentUpdate(@SerializedName("order_id") val orderId: Int?)

class ShipmentAddedUpdate(@SerializedName("shipment_id") val shipmentId: Int?)

class ShipmentStatusUpdate(@SerializedName("shipment_id") val shipmentId: Int?)

/**
 * location has no annotation, so Gson reads it from the JSON key named location.
 */
class OrderLocationUpdate(@SerializedName("order_id") val orderId: Int?, val location: OrderDetails.Basket.Location?)

class OrderStatusUpdate(@SerializedName("order_id") val orderId: Int?, @SerializedName("current_status") val status: String?)

/**
 * quantity is a non-null Int, so a missing ordered_quantity is read as 0, not null.
 */
class ProductQuantityUpdate(
    @SerializedName("order_id") val orderId: Int?,
    @SerializedName("order_product_id") val itemId: Int?,
    @SerializedName("ordered_quantity") val quantity: Int,
)

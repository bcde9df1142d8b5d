package app.orderdelivery.repository

import app.time4.DateOnly
import com.pelnero.datacore.data.model.OrderDetails

/** The order on the deliver screen and what the driver's order screen handed on with it, kept while the screen lives. */
class DeliverOrderRepository {
    private var orderDetails: OrderDetails? = null
    var deliveryDate: DateOnly? = null
    var validSequence = false
    var finishedPickup = false

    fun getOrderDetails(): OrderDetails? = orderDetails

    fun save(details: OrderDetails?, date: DateOnly?, sequence: Boolean, pickup: Boolean) {
        orderDetails = details
        deliveryDate = date
        validSequence = sequence
        finishedPickup = pickup
    }
}

package order.datasource

import com.pelnero.datacore.data.model.OrderDetails

/** The order details last loaded, kept while the screen's module is loaded. */
class MemoryDataSource {
    private var orderDetails: OrderDetails? = null

    fun getOrderDetails(): OrderDetails? = orderDetails

    fun setOrderDetails(details: OrderDetails?) {
        orderDetails = details
    }
}

package datasource

import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.dropOffOrder.domain.model.DropOffListItem

/** The drop-off's order details and the list rows built from them, kept while the drop-off's module is loaded. */
class MemoryDataSource {
    private var orderDetails: OrderDetails? = null
    private val savedItems = ArrayList<DropOffListItem>()

    fun getOrderDetails(): OrderDetails? = orderDetails

    /** New details start a new list of rows. */
    fun saveOrderDetails(orderDetails: OrderDetails) {
        this.orderDetails = orderDetails
        savedItems.clear()
    }

    fun getSavedItems(): ArrayList<DropOffListItem> = savedItems
}

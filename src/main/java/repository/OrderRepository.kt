package repository

import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.dropOffOrder.domain.model.DropOffListItem

/** The drop-off's order (dropoff.presentation's use cases read it; driversupport.DriverSupportRepository keeps it). */
interface OrderRepository {
    fun orderDetails(): OrderDetails?

    fun saveOrderDetails(orderDetails: OrderDetails)

    /** The list rows built from the saved order, one list that the rows are added to and read from. */
    fun shipmentStates(): ArrayList<DropOffListItem>

    /** Whether the help button shows. */
    fun flagSet(): Boolean

    /** The drop-off swipe's label, or default. */
    fun stringOrDefault(default: String): String
}

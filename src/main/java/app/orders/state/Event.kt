/*
 * Defines a closed set of event types, each holding the values for one change, so a when over
 * Event can cover every case without an else branch.
 */
package app.orders.state

import android.content.Intent
import com.pelnero.datacore.data.model.OrderDetails
import java.util.ArrayList
import com.pelnero.dropOffOrder.domain.model.DropOffListItem as ShipmentState

sealed class Event{
    class Visible(val isVisible: Boolean): Event()
    class Enabled(val isEnabled: Boolean): Event()
    class Message2(val message: String): Event()
    /**
     * Both fields default to null, so this event can be built with no request code or Intent.
     */
    class ActivityResult2(val requestCode: Int? = null, val data: Intent? = null): Event()
    class OrderDetailsLoaded(val orderDetails: OrderDetails): Event()
    /**
     * ShipmentState is the import alias for DropOffListItem.
     */
    class ItemsLoaded(val products: ArrayList<ShipmentState>): Event()

    /** Progress as current position out of total. */
    class Progress(val current: Int, val total: Int): Event()
}

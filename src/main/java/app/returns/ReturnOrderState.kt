/*
 * Holds mutable state for a return order: warehouse choice, scanned and listed return items,
 * selected quantities and two count channels.
 */
package app.returns

import app.returns.model.ReturnItem
import app.returns.model.ReturnItemProductQuantity
import app.time4.DateOnly
import com.pelnero.datacore.data.model.Warehouse
import kotlinx.coroutines.channels.Channel

class ReturnOrderState {
    var isSelected = false
    var store: DateOnly? = null
    var warehouse: Warehouse? = null
    var warehouses: ArrayList<Warehouse>? = null
    /**
     * Starts at -1, which no list index can equal.
     */
    var currentIndex: Int = -1
    var scannedItems = arrayListOf<ReturnItem>()
    var items = arrayListOf<ReturnItem>()
    var position = -1
    var returnItems = arrayListOf<ReturnItemProductQuantity>()

    /**
     * Default channels are rendezvous: each send suspends until a receiver takes it.
     */
    var quantityFlow = Channel<Int>()
    var totalFlow = Channel<Int>()
}

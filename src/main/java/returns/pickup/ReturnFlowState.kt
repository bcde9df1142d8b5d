/*
 * Holds mutable state that is shared across the return and pickup flow: the confirmation flag, the
 * chosen warehouse and the warehouse list, the current indices, the products and selections, the
 * pickup items, and two event flows for quantity and limit.
 */
package returns.pickup

import com.pelnero.datacore.data.model.Product
import com.pelnero.datacore.data.model.Warehouse
import kotlinx.coroutines.flow.MutableSharedFlow
import pickup.model.PickupProductQuantity

class ReturnFlowState {
    var confirmed = false
    var warehouse: Warehouse? = null
    var warehouses: ArrayList<Warehouse>? = null

    /**
     * Both indices start at -1 until a caller sets them.
     */
    var pickupIndex = -1
    var returnIndex = -1

    val products = arrayListOf<Product>()
    val selectedProducts = arrayListOf<Product>()
    var pickupItems = arrayListOf<PickupProductQuantity>()
    /**
     * Neither flow replays: a value emitted while nothing collects is dropped.
     */
    val quantityFlow = MutableSharedFlow<Int>()
    val limitFlow = MutableSharedFlow<Int>()
}

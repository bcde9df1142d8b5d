/*
 * Closed set of events the order screens react to. Three singletons mark idle, empty and dismissed
 * states. The classes carry warehouse lists, schedule slots, dates, loaded or scheduled orders,
 * inventory previews, roles, wallet balances or serializable payloads. Because the class is
 * sealed, every exhaustive when over it must cover any subclass that is added.
 */
package app.orders4

import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.UserRole
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import java.io.Serializable
import app.time4.DateOnly

sealed class OrderEvent  {

    /**
     * An empty companion lets callers attach extension functions to OrderEvent.Companion.
     */
    companion object

    object Idle : OrderEvent()

    object Empty : OrderEvent()

    object Dismissed : OrderEvent()

    /**
     * WarehouseList, WarehouseSelection and WarehouseTask share the count, warehouses and active
     * shape. Only WarehouseTask adds taskDate, so handlers tell the first two apart by type alone.
     */
    class WarehouseList(
        val count: Int,
        val warehouses: ArrayList<Warehouse>,
        val active: Boolean,
    ) : OrderEvent()

    class WarehouseSelection(
        val count: Int,
        val warehouses: ArrayList<Warehouse>,
        val active: Boolean,
    ) : OrderEvent()

    class WarehouseTask(
        val count: Int,
        val warehouses: ArrayList<Warehouse>,
        val active: Boolean,
        val taskDate: DateOnly,
    ) : OrderEvent()

    class ScheduleSlot(
        val slot: Int,
        val flag: Boolean?,
        val active: Boolean,
        val date: DateOnly?,
    ) : OrderEvent()

    class DateSelected(
        val count: Int,
        val date: DateOnly?,
    ) : OrderEvent()

    class OrderLoaded(val orderDetails: OrderDetails, val isNew: Boolean) : OrderEvent() {
        companion object {
            /**
             * ids belongs to the class, not to any event, so all callers share one mutable set. It
             * starts as null.
             */
            var ids: MutableSet<Int>? = null
        }
    }

    class DeliveryScheduled(
        val orderDetails: OrderDetails,
        val deliveryDate: DateOnly,
        val primaryFlag: Boolean?,
        val secondaryFlag: Boolean?,
    ) : OrderEvent()

    class InventoryPreview(val inventory: InventoryPreviewResponse) : OrderEvent()
    /**
     * payload defaults to null, so PayloadEvent() carries nothing and handlers must allow for
     * null.
     */
    class PayloadEvent(val payload: Serializable? = null) : OrderEvent()
    class RoleChanged(val userRole: UserRole, val extra: Serializable? = null, val flag: Boolean? = null) : OrderEvent()
    class WalletBalance(val wallet: DriverWalletBalance) : OrderEvent()
}

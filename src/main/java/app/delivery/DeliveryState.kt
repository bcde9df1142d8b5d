/*
 * Models delivery state as a sealed hierarchy: two singletons without data, plus classes that each
 * carry a flag, a count, a timestamp, or order, slot, location or text data. None is a data class,
 * so two instances with equal fields are not equal and get no generated copy or field-based
 * toString. Code that reads a state tells them apart by type with is checks.
 */
package app.delivery

import com.pelnero.datacore.data.model.OrderDetails
import app.time4.DateOnly
import app.driver.model.Task
import app.shipment.model.LocalizedText

/**
 * Being sealed, every subclass is declared here, so a when over DeliveryState can be exhaustive
 * without an else branch.
 */
sealed class DeliveryState {
    /**
     * A single shared instance with no fields, so it can be matched by identity as well as by
     * type.
     */
    object Idle : DeliveryState()
    class Busy(val busy: Boolean) : DeliveryState()
    class Cancelled(val cancelled: Boolean) : DeliveryState()
    /**
     * The default lets Dismissed() be built with no argument, giving false.
     */
    class Dismissed(val dismissed: Boolean = false) : DeliveryState()
    class Error(val error: Boolean) : DeliveryState()
    class Timestamp(val timeMillis: Long) : DeliveryState()
    class OrderDetailsLoaded(val orderDetails: OrderDetails?) : DeliveryState()
    object Closed : DeliveryState()
    /**
     * Stores the list reference as given, so later changes to that list show through this state.
     */
    class PickupTasks(val pickupTasks: java.util.ArrayList<Task.PickupTask>) : DeliveryState()
    class Pending(val pending: Boolean) : DeliveryState()
    class Unavailable(val unavailable: Boolean) : DeliveryState()
    class Empty(val empty: Boolean) : DeliveryState()
    class Refreshing(val refreshing: Boolean) : DeliveryState()
    class OrderDetailsSelected(val orderDetails: OrderDetails?, val selected: Boolean) :
        DeliveryState()

    /**
     * The nullable flags let express and priority be absent as null, separate from false.
     */
    class DeliverySlot(
        val orderDetails: OrderDetails?,
        val deliveryDate: DateOnly,
        val express: Boolean?,
        val priority: Boolean?
    ) : DeliveryState()

    class SlotWithCount(
        val count: Int?,
        val selected: Boolean,
        val urgent: Boolean,
        val deliveryDate: DateOnly
    ) : DeliveryState()

    class LocationSelected(
        val visible: Boolean,
        val location: OrderDetails.Basket.Location?,
        val locked: Boolean
    ) : DeliveryState()

    class MapHidingTextShown(
        val visible: Boolean,
        val mapHidingText: LocalizedText,
        val showHeader: Boolean
    ) : DeliveryState()

    class MapHidingTextEntry(
        val visible: Boolean, val mapHidingText: LocalizedText?
    ) : DeliveryState()

    class Count(val count: Int?) : DeliveryState()

    class OrderDetailsWithFlag(val orderDetails: OrderDetails?, val flag: Boolean) : DeliveryState()

    class OrderDetailsOnly(val orderDetails: OrderDetails?) : DeliveryState()

    class OrderDetailsWithToggle(val orderDetails: OrderDetails?, val toggle: Boolean) :
        DeliveryState()

    class MessageText(val text: LocalizedText) : DeliveryState()
}

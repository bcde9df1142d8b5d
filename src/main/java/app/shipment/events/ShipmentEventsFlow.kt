/*
 * Turns four separately listened-to shipment and order update streams into one stream of
 * UpdateEvent values. Each source is wrapped in an adapter Flow whose collect collects the source
 * through a matching emitter, and that emitter maps every item to a Simple or Progress event on
 * the downstream collector. The adapters are built when events() runs, but no source is collected
 * until the merged flow itself is collected.
 */
package app.shipment.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.merge
import app.orderupdates.model.ProductQuantityUpdate
import com.pelnero.operation.data.model.pusherEventsModels.PusherShipmentAssignmentChange as ShipmentAssignmentUpdate
import com.pelnero.operation.data.model.pusherEventsModels.PusherShipmentRescheduled as ShipmentRescheduledUpdate
import app.orderupdates.model.UpdateType
import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentCanceledUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import app.pickup.state.UpdateEvent
import app.time4.DateOnly

class ShipmentEventsFlow(private val listenOnProductQuantityUpdatesUseCase: ListenOnProductQuantityUpdatesUseCase,
                         private val listenOnShipmentCanceledUseCase: ListenOnShipmentCanceledUseCase,
                         private val listenOnShipmentRescheduledUseCase: ListenOnShipmentRescheduledUseCase,
                         private val listenOnShipmentAssignmentChangedUseCase: ListenOnShipmentAssignmentChangedUseCase
) {

    /**
     * merge collects all four adapters concurrently, so events from different sources interleave
     * in arrival order and not in argument order.
     */
    fun events() = merge(
        ShipmentCanceledFlow(listenOnShipmentCanceledUseCase.listenForCanceledCount()),
        ProductQuantityFlow(listenOnProductQuantityUpdatesUseCase.listen()),
        ShipmentRescheduledFlow(listenOnShipmentRescheduledUseCase.listenForReschedules()),
        ShipmentAssignmentFlow(listenOnShipmentAssignmentChangedUseCase.listenForAssignments())
    )

    /**
     * Forwards each quantity update as a PRODUCT_QUANTITY_CHANGED progress event keyed by the
     * update's orderId.
     */
    class ProductQuantityFlow(private val source: Flow<ProductQuantityUpdate>):
        Flow<UpdateEvent.Progress> {

        class ProductQuantityEmitter(private val collector: FlowCollector<UpdateEvent.Progress>):
            FlowCollector<ProductQuantityUpdate> {
            override suspend fun emit(value: ProductQuantityUpdate) {
                collector.emit(UpdateEvent.Progress(UpdateType.PRODUCT_QUANTITY_CHANGED, value.orderId))
            }
        }

        // Collection happens only here: every collect call subscribes to the source again with a
        // fresh emitter bound to that collector.
        override suspend fun collect(collector: FlowCollector<UpdateEvent.Progress>) {
            source.collect(ProductQuantityEmitter(collector))
        }
    }

    /**
     * The source yields plain integers from listenForCanceledCount, and each one becomes a
     * SHIPMENT_CANCELED progress event.
     */
    class ShipmentCanceledFlow(private val source: Flow<Int>):
        Flow<UpdateEvent.Progress> {
        class ShipmentCanceledEmitter(private val collector: FlowCollector<UpdateEvent.Progress>):
            FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // The received integer is passed on unchanged as the progress event's second
                // argument.
                collector.emit(UpdateEvent.Progress(UpdateType.SHIPMENT_CANCELED, value))
            }
        }
        override suspend fun collect(collector: FlowCollector<UpdateEvent.Progress>) {
            source.collect(ShipmentCanceledEmitter(collector))
        }
    }

    /**
     * Unlike the other adapters, this one can emit Simple events, which is why its element type is
     * the wider UpdateEvent.
     */
    class ShipmentRescheduledFlow(private val source: Flow<ShipmentRescheduledUpdate>):
        Flow<UpdateEvent> {
        class ShipmentRescheduledEmitter(private val collector: FlowCollector<UpdateEvent>):
            FlowCollector<ShipmentRescheduledUpdate> {
            override suspend fun emit(value: ShipmentRescheduledUpdate) {
                // Rescheduled to today: a simple event; otherwise (or unparsable date) a progress event
                collector.emit(DateOnly.parse(value.deliveryDate)?.let {dateOnly ->
                    if (dateOnly.isToday())
                        UpdateEvent.Simple(UpdateType.SHIPMENT_RESCHEDULED)
                    else
                        UpdateEvent.Progress(UpdateType.SHIPMENT_RESCHEDULED, value.orderId)
                } ?: UpdateEvent.Progress(UpdateType.SHIPMENT_RESCHEDULED, value.orderId))
            }
        }

        override suspend fun collect(collector: FlowCollector<UpdateEvent>) {
            source.collect(ShipmentRescheduledEmitter(collector))
        }
    }

    /**
     * Splits assignment changes by the assigned flag: assignments carry no order id, while
     * unassignments do.
     */
    class ShipmentAssignmentFlow(private val source: Flow<ShipmentAssignmentUpdate>):
        Flow<UpdateEvent> {
        class ShipmentAssignmentEmitter(private val collector: FlowCollector<UpdateEvent>):
            FlowCollector<ShipmentAssignmentUpdate> {
                override suspend fun emit(value: ShipmentAssignmentUpdate) {
                    // Only an explicit true counts as assigned; a false or null flag produces a
                    // SHIPMENT_UNASSIGNED progress event for value.orderId.
                    collector.emit(
                        if (value.assigned == true)
                            UpdateEvent.Simple(UpdateType.SHIPMENT_ASSIGNED)
                        else
                            UpdateEvent.Progress(UpdateType.SHIPMENT_UNASSIGNED, value.orderId)
                    )
            }
        }
        /**
         * As in the other adapters, each collect call makes a new emitter that wraps the
         * downstream collector.
         */
        override suspend fun collect(collector: FlowCollector<UpdateEvent>) {
             source.collect(ShipmentAssignmentEmitter(collector))
        }
    }
}

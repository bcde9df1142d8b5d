/*
 * Turns the event bus into a flow that emits Unit for each customer-radius event belonging to the
 * stored order.
 */
package app.delivery.status

import app.events.EventBus
import app.tracking.state.DriverOrderState
import com.pelnero.datacore.data.model.pusherEventsModels.EnterCustomerRadiusEventData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class ListenOnDriverReachCustomerUseCase(private val repository: DriverOrderState) {

    // Emits once for each radius event that matches the current order while the state checks pass
    suspend operator fun invoke() = callbackFlow {
        val subscription = EventBus.eventsOfType(EnterCustomerRadiusEventData::class.java)
            .subscribe {
                // The stored id is read again on every event, so a replaced order is matched
                // without resubscribing. A null id on both sides also counts as a match.
                if (it.data?.orderId == repository.getOrderDetails()?.id) {
                    if (repository.isSynced() && repository.isOffline() && repository.isLoading()){
                        trySend(Unit)
                    }
                }
            }
        // Disposing here ends the bus subscription once the collector cancels.
        awaitClose { subscription.dispose() }
    }
}

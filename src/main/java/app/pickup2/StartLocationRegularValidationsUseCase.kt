/*
 * Reports whether the driver is within warehouse range as a flow of booleans: it checks the last
 * known location and, when that is out of range, follows device location updates, sending false
 * for each miss.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class StartLocationRegularValidationsUseCase(

    private val repository: InventoryPreviewRepository,
    private val isDriverInPickupRangeUseCase: IsDriverInPickupRangeUseCase
) {
    suspend operator fun invoke(): Flow<Boolean> = callbackFlow {

        // When the last location is out of range, follow device location updates until one is in range.
        repository.getLastLocation().collect { location ->
            if (isDriverInPickupRangeUseCase.isWithinWarehouseRange(location)) {
                trySend(true)
            } else {
                trySend(false)
                repository.getDeviceLocation().collect { deviceLocation ->
                    if (isDriverInPickupRangeUseCase.isWithinWarehouseRange(deviceLocation)) {
                        trySend(true)
                        // Cancelling the producer scope ends the flow once an in-range update is
                        // sent.
                        cancel()
                    } else {
                        trySend(false)
                    }
                }
            }
        }

        // Keeps the channel open until the collector stops.
        awaitClose { }
    }
}

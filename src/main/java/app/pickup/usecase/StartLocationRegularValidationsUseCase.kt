/*
 * Streams warehouse-proximity checks for tracked locations. After a failed check it follows device
 * location updates and emits each result until one passes, which cancels the whole flow.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class StartLocationRegularValidationsUseCase(
    private val repository: InventoryRepository,
    private val isDriverInPickupRangeUseCase: IsNearWarehouseUseCase
) {

     suspend fun observeLocationValidity(): Flow<Boolean> = channelFlow {


        repository.getCurrentLocation().collect { locationTrackModel ->

            val isValid = isDriverInPickupRangeUseCase.isNearWarehouse(locationTrackModel)

            // trySend drops a result rather than suspending when the channel buffer is full.
            trySend(isValid)

            if (isValid) return@collect

            // Keeps checking device location updates until the driver is in range
            repository.getDeviceLocation().collect {
                val isValid = isDriverInPickupRangeUseCase.isNearWarehouse(it)


                trySend(isValid)

                if (isValid) {
                    cancel()
                }
            }
        }

        // Keeps the channel open after the source flows complete, until the collector cancels.
        awaitClose { }

    }


}

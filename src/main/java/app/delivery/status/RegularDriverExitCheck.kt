/*
 * Turns route location updates into a stream of booleans saying whether the stored autoAccept flag
 * disagrees with the current exit-blocked state. Each location from fetchRoute starts a full
 * collection of the blocked-state flow, and each blocked value sends one result into the
 * channelFlow.
 */
package app.delivery.status

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import app.tracking.state.DriverOrderState

class RegularDriverExitCheck(
    private val repository: DriverOrderState,
    private val isDeliveryBlockedDueToExitUseCase: IsDeliveryBlockedDueToExitUseCase
) {
    suspend fun checkDriverExit(): Flow<Boolean> {
        return channelFlow {
            repository.fetchRoute().collect(LocationCollector(this))
        }
    }

    private inner class LocationCollector(

        private val collector: ProducerScope<Boolean>
    ) : FlowCollector<Location> {
        override suspend fun emit(location: Location) {
            // A null autoAccept skips this location without sending anything.
            val exit = repository.autoAccept ?: return
            // This collect suspends the route collection until the inner flow completes.
            isDeliveryBlockedDueToExitUseCase().collect(ExitFlagCollector(exit, collector));
        }
    }

    private inner class ExitFlagCollector(
        private val exitFlag: Boolean,
        private val collector: ProducerScope<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // true when the stored flag and the blocked state disagree
            if(exitFlag && !value || value && !exitFlag) {
                // For example, flag true and blocked false sends true; trySend drops the value
                // rather than suspending if the channel cannot take it.
                collector.trySend(true);
            }
            else
                collector.trySend(false);
        }
    }
}

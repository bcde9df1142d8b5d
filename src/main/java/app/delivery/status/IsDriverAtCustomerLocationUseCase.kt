/*
 * Produces a flow of booleans saying whether the driver is within the repository's distance of the
 * order's basket location. Missing order details or a missing basket location give a single false.
 * Otherwise a channelFlow collects the current-location flow. For each emission it reads the first
 * current location and sends its nearness, then collects the route flow and sends nearness for
 * each non-null route location. Both senders use checkDriverWithinRadius and the same producer
 * channel.
 */
package app.delivery.status

import android.location.Location
import com.pelnero.datacore.data.model.OrderDetails
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import app.tracking.state.DriverOrderState

class IsDriverAtCustomerLocationUseCase(
    private val repository: DriverOrderState,
) {

    /**
     * The distance threshold is read from the repository on each call rather than once per flow.
     */
    private fun checkDriverWithinRadius(location: Location, basketLocation: OrderDetails.Basket.Location): Boolean {
        return repository.isNearLocation(
            from = location,
            latitude = basketLocation.lat,
            longitude = basketLocation.lng,
            distance = repository.getDistance(),
        )
    }

    suspend operator fun invoke(): Flow<Boolean> {
        val orderDetails = repository.getOrderDetails() ?: return flowOf(false)
        val targetLocation = orderDetails.basket?.location ?: return flowOf(false)

        // channelFlow lets the nested collectors send from inside their own emit methods through
        // the shared ProducerScope.
        return channelFlow {
            repository.fetchCurrentLocation().collect(
                collector = CustomerLocationCollector(this, targetLocation),
            )

            // Keeps the producer open until the downstream cancels or the channel closes, instead
            // of completing as soon as the collect call returns.
            awaitClose {
                // Nothing to release when the channel closes
            }
        }
    }

    private inner class CustomerLocationCollector(
        private val collector: ProducerScope<Boolean>,
        private val basketLocation: OrderDetails.Basket.Location,
    ) : FlowCollector<Location?> {
        override suspend fun emit(latestLocation: Location?) {
            handleLocation(latestLocation)
        }

        private suspend fun handleLocation(location: Location?) {
            // The nearness check uses a fresh value taken with first() rather than the emitted
            // one, and a null result sends nothing.
            val latestLocation = repository.fetchCurrentLocation().first()
            latestLocation?.let {
                val isNear = checkDriverWithinRadius(
                    it,
                    basketLocation,
                )
                // trySend does not suspend; if the channel cannot accept the value, it is dropped
                // instead of waited on.
                collector.trySend(isNear)
            }

            // collect suspends until the route flow completes, so the next current-location
            // emission is handled only after that.
            repository.fetchRoute().collect(
                CustomerLocationEmitter(
                    collector = collector,
                    basketLocation = basketLocation,
                ),
            )
        }
    }

    private inner class CustomerLocationEmitter(
        private val collector: ProducerScope<Boolean>,
        private val basketLocation: OrderDetails.Basket.Location,
    ) : FlowCollector<Location?> {
        override suspend fun emit(location: Location?) {
            collectLocation(location)
        }

        /**
         * Null route locations are skipped, so only actual positions produce a true or false.
         */
        private fun collectLocation(location: Location?) {
            location?.let { location ->
                val isWithinRadius = checkDriverWithinRadius(
                    location,
                    basketLocation,
                )
                collector.trySend(isWithinRadius)
            }
        }
    }
}

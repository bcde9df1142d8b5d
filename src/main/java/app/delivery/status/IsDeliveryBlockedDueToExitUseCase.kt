/*
 * Decides, as a flow of booleans, whether a delivery is blocked because the driver is outside the
 * customer's area. invoke reads the order details and checks a fixed set of conditions. If any
 * condition fails, it clears the shared flag and returns a single false. Otherwise it wraps the
 * last-location flow so that each non-null location is compared with the basket location. That
 * result is stored through setFlag and passed downstream.
 */
package app.delivery.status

import android.location.Location
import com.pelnero.datacore.data.model.OrderDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import app.tracking.state.DriverOrderState

class IsDeliveryBlockedDueToExitUseCase(
    private val repository: DriverOrderState,
    private val didDriverArriveToCustomer: CanViewCustomerDataUseCase,
) {

    /**
     * Every condition must hold at once: the driver can view customer data, the order date is not
     * in the past, and loading, offline, tracking and expired all report true. The first false
     * short-circuits the rest.
     */
    private suspend fun checkBlockingConditions(details: OrderDetails): Boolean {
        return didDriverArriveToCustomer.canViewCustomerData() && !details.isDateInPast() &&
            repository.isLoading() && repository.isOffline() && repository.isTracking() && repository.isExpired()
    }

    suspend operator fun invoke(): Flow<Boolean> {
        val orderDetails = repository.getOrderDetails() ?: return flowOf(false)

        if (!checkBlockingConditions(orderDetails)) {
            // Setting null replaces any true or false stored earlier by the collector below.
            repository.setFlag(null)
            return flowOf(false)
        }

        // Nothing reads locations until this flow is collected, and each collection subscribes to
        // fetchLastLocation again.
        return BlockedExitFlow(
            locations = repository.fetchLastLocation(),
            details = orderDetails,
        )
    }

    private inner class BlockedExitFlow(
        private val locations: Flow<Location?>,
        private val details: OrderDetails,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            locations.collect(BlockedExitFlowCollector(collector, details))
        }

        private inner class BlockedExitFlowCollector(
            private val downstream: FlowCollector<Boolean>,
            private val details: OrderDetails,
        ) : FlowCollector<Location?> {
            override suspend fun emit(value: Location?) {
                // A null location or a missing basket location yields false without touching the
                // flag. Otherwise the result is the negation of isNearLocation, so being outside
                // the distance gives true, and that value is also stored via setFlag.
                val result = value?.let { location ->
                    val targetLocation = details.basket?.location
                    targetLocation?.let {
                        val isInside =
                            repository.isNearLocation(
                                from = location,
                                latitude = it.lat,
                                longitude = it.lng,
                                distance = repository.getDistance(),
                            )

                        (!isInside).also { result ->
                            repository.setFlag(result)
                        }
                    }
                } ?: false

                downstream.emit(result)
            }
        }
    }
}

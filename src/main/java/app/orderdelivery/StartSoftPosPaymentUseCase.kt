/*
 * Starts a soft POS payment for the current order and reports progress as a flow of RequestState
 * values. It reads the location, emits Loading(true), then sends an order status update with the
 * order id, selected date, payment reference and coordinates. On success it either returns an
 * existing session id or submits a payment with the returned token and session id. Errors are
 * passed on, and each result is followed by Loading(false).
 */
package app.orderdelivery

import app.error.ApiError
import app.orderdelivery.repository.DeliverOrderRepository
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

class StartSoftPosPaymentUseCase (
    private val repository: DeliverOrderRepository
) {

    internal suspend operator fun invoke(): Flow<RequestState<String>> {
        // The location is read once, before the flow starts, so every update in this call uses the
        // same coordinates, which may be null.
        val locationCords = repository.getLocation().first()
        return callbackFlow {
            trySend(RequestState.Loading(true))

            // Without an order id, no status update is attempted: the flow ends after the initial
            // Loading(true).
            val updateOrderFlow = repository.getOrderDetails()?.id?.let { orderId ->
                repository.updateOrderStatus(
                    id = orderId,
                    providerId = repository.getSelectedDate(),
                    paymentMethod = repository.getPaymentReference(),
                    latitude = locationCords?.latitude,
                    longitude =locationCords?.longitude
                )
            } ?: run {
                // Closing the channel first lets the block return without reaching awaitClose.
                close()
                return@callbackFlow
            }

            updateOrderFlow.collect {
                when (it) {
                    is RequestState.Success -> {

                        val dataResponse = it.response.result

                        // An old session that has a session id skips the payment: that id becomes
                        // the success value.
                        if (dataResponse != null && dataResponse.isOldSession && dataResponse.sessionId != null) {
                            trySend(RequestState.Success(dataResponse.sessionId))
                            trySend(RequestState.Loading(false))
                            return@collect
                        }

                        // Every payment state is passed on, followed by Loading(false).
                        submitPayment(dataResponse?.token, dataResponse?.sessionId).collect { paymentState ->
                            trySend(paymentState)
                            trySend(RequestState.Loading(false))
                        }
                    }
                    is RequestState.Error -> {
                        trySend(RequestState.Error(it.exception)) // Pass the exception to the caller
                        trySend(RequestState.Loading(false))
                    }
                    is RequestState.Loading -> {
                        // Loading states of the order update are not forwarded
                    }
                    else -> {}
                }
            }
            // Keeps the flow open after the update flow completes, until the collector cancels it
            // or the channel is closed.
            awaitClose()
        }
    }

    private suspend fun submitPayment(token: String?, sessionId: String?
    ): Flow<RequestState<String>> {
        // A missing token or session id gives a single Error without calling the repository.
        if (token == null)  return flowOf(RequestState.Error(ApiError()))
        if (sessionId == null) return flowOf(RequestState.Error(ApiError()))

        return repository.sendPayment(token, sessionId)

    }
}

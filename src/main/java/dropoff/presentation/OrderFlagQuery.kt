package dropoff.presentation

import app.orders.OrderRepository

class OrderFlagQuery(
    private val repository: OrderRepository
) {
    /**
     * Reads the flag from the repository on every call.
     */
    fun isFlagSet(): Boolean =
        repository.flagSet()
}

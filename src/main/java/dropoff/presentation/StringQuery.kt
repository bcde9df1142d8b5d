package dropoff.presentation

import app.orders.OrderRepository

class StringQuery(
    private val repository: OrderRepository
) {
    /**
     * The repository decides when the given default is returned.
     */
    fun getStringOrDefault(default: String): String =
        repository.stringOrDefault(default)
}

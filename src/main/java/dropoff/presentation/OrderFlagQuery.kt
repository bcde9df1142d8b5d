/*
 * Forwards the repository's flag check to callers unchanged.
 */
package dropoff.presentation

import repository.OrderRepository

class OrderFlagQuery(
    private val repository: OrderRepository
) {
    fun isFlagSet(): Boolean =
        repository.flagSet()
}

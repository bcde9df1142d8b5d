/*
 * Forwards the repository's string lookup, passing the caller's default through unchanged.
 */
package dropoff.presentation

import repository.OrderRepository

class StringQuery(
    private val repository: OrderRepository
) {
    fun getStringOrDefault(default: String): String =
        repository.stringOrDefault(default)
}

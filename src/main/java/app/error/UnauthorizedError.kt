/*
 * Holds an optional message describing an unauthorized failure.
 */
package app.error

data class UnauthorizedError(val message: String?)

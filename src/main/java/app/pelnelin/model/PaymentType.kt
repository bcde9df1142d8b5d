/*
 * Closed set of four payment types, each a singleton with a display label, so a when over them can
 * be exhaustive.
 */
package app.pelnelin.model

sealed class PaymentType(val label: String) {
    object OnDelivery : PaymentType("On Delivery")
    object Credit : PaymentType("Credit")
    object FullyPaid : PaymentType("Fully Paid")
    object WithoutCollection : PaymentType("Without Collection")
}

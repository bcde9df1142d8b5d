/*
 * Holds optional error texts for an invalid phone or an invalid code.
 */
package app.shipment.model

data class LoginErrorEvent(val invalidPhone: String? = null,
                           val invalidCode: String? = null)

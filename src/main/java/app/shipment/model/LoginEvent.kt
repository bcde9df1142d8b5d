/*
 * Login progress flags plus a timeOut value, all defaulting to false or zero.
 */
package app.shipment.model

data class LoginEvent(val codeSent: Boolean = false,
                      val codeResent: Boolean = false,
                      val timeOut: Long = 0L,
                      val verifiedDeliveryOrder: Boolean = false)

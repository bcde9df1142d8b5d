/*
 * Two recording switches, for admin and for driver, both on by default.
 */
package app.shipment.model

data class RecordingEnableModel(val recordAdmin: Boolean = true,
                                val recordDriver: Boolean = true)

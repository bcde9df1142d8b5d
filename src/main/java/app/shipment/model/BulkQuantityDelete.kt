/*
 * Carries one done flag for a bulk quantity delete, false by default.
 */
package app.shipment.model

data class BulkQuantityDelete(val isDone: Boolean = false)

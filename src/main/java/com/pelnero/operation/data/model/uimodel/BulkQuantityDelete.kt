/*
 * Carries a single completion flag for a bulk quantity delete, false by default.
 */
package com.pelnero.operation.data.model.uimodel

data class BulkQuantityDelete(
    val isDone: Boolean = false
)

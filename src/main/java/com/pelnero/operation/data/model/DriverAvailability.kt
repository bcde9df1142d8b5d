/*
 * Mutable holder for one availability flag, false until set.
 */
package com.pelnero.operation.data.model

data class DriverAvailability(
    var isAvailable:Boolean=false
)

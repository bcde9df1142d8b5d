/*
 * Shipment categories, each carrying a fixed integer code from 1 to 3.
 */
package com.pelnero.operation.data.model.uimodel

enum class ShipmentType(val value: Int) {
    NEW(1),
    PAST_PREPARE(2),
    DELIVERED(3)
}

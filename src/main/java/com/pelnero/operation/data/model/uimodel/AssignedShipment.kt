/*
 * Pairs a shipment id with an optional assigned user, and assignedType defaults to "Shopper"; only
 * shipmentId has no default, so every caller must supply it.
 */
package com.pelnero.operation.data.model.uimodel

import com.pelnero.operation.data.model.RoleUser

data class AssignedShipment(
    val assignedUser: RoleUser? = null,
    val assignedType: String = "Shopper",
    val shipmentId: Int
)

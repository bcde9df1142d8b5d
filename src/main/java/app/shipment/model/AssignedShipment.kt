/*
 * Pairs a shipment id with an optional assigned user, with the type defaulting to the string
 * Shopper.
 */
package app.shipment.model

import com.pelnero.datacore.data.model.RoleUser

data class AssignedShipment(val assignedUser: RoleUser? = null,
                            val assignedType: String = "Shopper",
                            val shipmentId: Int)

package app.resourceids

import com.pelnero.operation.R

/** String resources of the driver-order rules (app.delivery.status). */
object Strings {
    val selfDeliveryNotConfirmed = R.string.self_delivery_not_confirmed
    val driverNotArrived = R.string.driver_not_arrived_yet
}

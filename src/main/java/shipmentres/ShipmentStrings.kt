package shipmentres

import com.pelnero.operation.R

/** Texts of a shipment's product row. */
object ShipmentStrings {
    val consume_qty_desc = R.string.consume_qty_desc
}

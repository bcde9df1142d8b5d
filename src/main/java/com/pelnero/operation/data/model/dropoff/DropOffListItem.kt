package com.pelnero.operation.data.model.dropoff

import com.pelnero.operation.data.model.ShipmentDetails

sealed class DropOffListItem {
    data class ShipmentHeader(
        val code: String,
        val branch: String
    ) : DropOffListItem()

    /**
     * isChecked is a var that is part of equals and hashCode, so toggling it changes equality.
     */
    data class Product(
        val data: ShipmentDetails.ItemData,
        val isCanceled: Boolean,
        var isChecked: Boolean,
    ) : DropOffListItem()

    /**
     * Disclaimer is a plain class, so two instances are never equal.
     */
    class Disclaimer : DropOffListItem()
}

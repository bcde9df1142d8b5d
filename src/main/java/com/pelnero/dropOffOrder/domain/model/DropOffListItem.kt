package com.pelnero.dropOffOrder.domain.model

import com.pelnero.datacore.data.model.ShipmentDetails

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
     * Disclaimer is a plain class, so two instances are never equal. position is the string
     * resource it shows.
     */
    class Disclaimer(val position: Int) : DropOffListItem()
}

/*
 * Carries filter choices, with both branches and cities typed as ShipmentDetails.Branch lists.
 */
package com.pelnero.datacore.data.model

data class FilterResponse(
        val branch : List<ShipmentDetails.Branch>,
        val city : List<ShipmentDetails.Branch>,
)

/*
 * Filter choices: branch and city lists, both typed as ShipmentDetails.Branch.
 */
package com.pelnero.operation.data.model

data class FilterResponse(val branch:List<ShipmentDetails.Branch>,val city:List<ShipmentDetails.Branch>)

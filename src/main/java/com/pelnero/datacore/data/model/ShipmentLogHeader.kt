/*
 * A date row that goes in the same IShipmentLogItem list as ShipmentLog entries.
 */
package com.pelnero.datacore.data.model

import java.util.Date

data class ShipmentLogHeader(val date: Date) : IShipmentLogItem

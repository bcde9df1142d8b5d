package com.pelnero.operation.data.model

import java.util.Date

/**
 * Date header shown among the shipment log items
 */
data class ShipmentLogHeader(val date: Date) : IShipmentLogItem

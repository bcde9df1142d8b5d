package com.pelnero.operation.data.model

// All items in shipment logs should be implementing this interface
sealed interface IShipmentLogItem

package com.example.drivertasks.presentation.ui.model

/** What the driver chooses a warehouse for: the warehouse list's name for pickup.PickupMode. */
typealias SelectWarehouseType = pickup.PickupMode

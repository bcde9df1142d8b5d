package com.example.drivertasks.presentation.ui.model

/** What the driver chooses a warehouse for: a pickup or a return. */
enum class SelectWarehouseType { PICKUP, RETURN }

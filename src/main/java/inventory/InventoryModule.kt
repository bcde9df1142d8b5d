package inventory

import org.koin.dsl.module

/**
 * Loaded by the splash for its life, like messaging.AppMessageModule. The inventory-freeze screen
 * loads its own module (modules.inventoryFreezeModule).
 */
val InventoryModule = module { }

/*
 * Holds an inventory preview repository and exposes nothing else.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class PickupRepositoryHolder(private val repository: InventoryPreviewRepository)

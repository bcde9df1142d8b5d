/*
 * Holds an inventory repository privately and exposes no members.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository

class PickupRepositoryHolder(private val repository: InventoryRepository)

package app.pickup.usecase

import app.inventory4.SearchParams

/**
     * Use case for getting the current pickup quantity
     */
    class PickupQuantityReader(private val repository: SearchParams) {
        /**
         * The pickup quantity is held in the repository's pageSize field.
         */
        fun getPickupQuantity(): Int {
            return repository.pageSize
        }
    }

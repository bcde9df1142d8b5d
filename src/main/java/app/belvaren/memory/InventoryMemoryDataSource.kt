package app.belvaren.memory

import inventory.InventoryProduct

/** The inventory's packages as last fetched; empty until a fetch succeeds, and a null result empties them. */
class InventoryMemoryDataSource {
    private var returnPackages = ArrayList<InventoryProduct>()
    private var keepPackages = ArrayList<InventoryProduct>()

    fun saveReturnPackages(packages: ArrayList<InventoryProduct>?) {
        returnPackages = packages ?: ArrayList()
    }

    fun saveKeepPackages(packages: ArrayList<InventoryProduct>?) {
        keepPackages = packages ?: ArrayList()
    }

    fun getReturnPackages(): ArrayList<InventoryProduct> = returnPackages

    fun getKeepPackages(): ArrayList<InventoryProduct> = keepPackages
}

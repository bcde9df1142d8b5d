package app.pickup2

import app.inventory.InventoryPreviewRepository
import pickup.model.PickupProductQuantity
import java.util.ArrayList

class GetPackageQuantityDiffs(private val repository: InventoryPreviewRepository) {

    /**
     * Computes quantity differences for selected packages:
     * for each selected package found among the products, the selected
     * quantity minus the total pickup.
     *
     * @return A list of [PickupProductQuantity] containing the quantity difference.
     */
    fun getPackageQuantityDiffs(): ArrayList<PickupProductQuantity> {
        val selectedProducts = repository.getSelectedItems()
        val qtyDiffs = ArrayList<PickupProductQuantity>()

        selectedProducts.forEach { selectedProduct ->
            val product = repository.getProducts().firstOrNull { it.packageId == selectedProduct.productId }
            product?.let {
                // This is negative when less is selected than picked up. For example, selected 3
                // with totalPickup 5 gives -2.
                val quantityDiff = it.selectedQuantity - it.totalPickup
                val pickupProductQuantity = PickupProductQuantity(selectedProduct.productId, quantityDiff)
                qtyDiffs.add(pickupProductQuantity)
            }
        }

        return qtyDiffs
    }

}

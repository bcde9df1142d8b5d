package app.pickup2

import app.inventory.InventoryPreviewRepository
import com.pelnero.datacore.data.model.Product
import pickup.model.PickupProductQuantity
import java.util.ArrayList

/**
 * Keeps at most one selection entry per product. Entries are matched through PickupProductQuantity
 * equality.
 */
class UpdateSelectedProductsUseCase(private val repository: InventoryPreviewRepository) {

    private fun removeProduct(list: ArrayList<PickupProductQuantity>, product: Product?) {
        if (product == null) {
            return
        }
        list.remove(PickupProductQuantity(product))
    }

    private fun addOrUpdateProduct(list: ArrayList<PickupProductQuantity>, product: Product?) {
        if (product == null) {
            return
        }
        val productQuantity = PickupProductQuantity(product)
        val matchedIndex = list.indexOf(productQuantity)
        if (matchedIndex != -1) {
            // Replacing in place keeps one entry per product at its existing position.
            list[matchedIndex] = productQuantity
        } else {
            list.add(productQuantity)
        }
    }

    /**
     * Updates the selection based on the given product.
     * If the product is null, the list is left unchanged.
     *
     * @param product The product to be added, updated, or removed.
     * @param clearSelection If true, the list will be cleared instead.
     */
    fun updateSelection(product: Product? = null, clearSelection: Boolean = false) {
        val selectedItems = repository.getSelectedItems()
        // clearSelection takes priority, and the product argument is then ignored.
        if(clearSelection) {
            selectedItems.clear()
            return
        }
        if(product?.selectedQuantity == 0) {
            removeProduct(selectedItems, product)
            return
        }
        // A null product reaches here, since null == 0 is false. Then null == null holds, so
        // removeProduct returns without a change. A quantity equal to totalPickup is dropped from
        // the selection.
        if (product?.selectedQuantity == product?.totalPickup) {
            removeProduct(selectedItems, product)
            return
        }
        addOrUpdateProduct(selectedItems, product)
    }
}

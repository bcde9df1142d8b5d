/*
 * Derives a product's decrease and increase button flags from its selected, picked-up and total
 * quantities.
 */
package app.pickup2

import com.pelnero.datacore.data.model.Product

class RecalculateQuantityButtonsEnablementUseCase {
    fun recalculateEnablement(product: Product) {
        product.enableDecrease = canDecrease(product)
        product.enableIncrease = canIncrease(product)
    }

    fun canDecrease(product: Product): Boolean {
        // Selected 3 with totalPickup 3 disables decrease, while 4 enables it.
        return product.selectedQuantity > 0 && product.selectedQuantity > product.totalPickup
    }

    fun canIncrease(product: Product): Boolean {
        return product.selectedQuantity != product.totalQuantity
    }
}

/*
 * Reports whether any item in either the return items or the original items holds the product id
 * in its ordersIds; an empty list gives false.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository

class ProductSelectionChecker(
    private val repository: ReturnRepository
) {
    fun containsProduct(productId: Int, fromReturnItems: Boolean): Boolean {
        val items = if (fromReturnItems) repository.returnItems() else repository.originalItems()
        return items.any { productId in it.ordersIds }
    }
}

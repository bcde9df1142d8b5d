/*
 * Requests one page of products with the flag set to false and, on success, reconciles that page
 * with the cart held in the repository before storing it. Products that already have a picked-up
 * total take that total as their selected quantity, and their cart entries are dropped. The
 * remaining cart entries then mark matching products as added. The page is then appended to the
 * product list and its count emitted on pageFlow.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import pickup.model.PickupProductQuantity
import kotlin.math.max

class RequestNotFullyPickedUpProductsUseCase(
    private val repository: InventoryPreviewRepository,
    private val recalculateQuantityButtonsEnablementUseCase: RecalculateQuantityButtonsEnablementUseCase
) {
    operator suspend fun invoke(
        page: Int,
        loadProducts: Int
    ): Flow<RequestState<BasePaginationResponse<Product>>> {
        return repository.loadProducts(
            repository.totalCount,
            false,
            page,
            loadProducts
        ).onEach { state ->
            if (state is RequestState.Success) {
                val response = state.response

                // This must run before markAddedProducts so that cart entries covered by
                // totalPickup are removed before the cart becomes the selected items.
                applyTotalPickupQuantities(response.result)
                markAddedProducts(response.result)
                appendProductPage(page, response)
                // The count is emitted even when the result is null, unlike the list append.
                repository.pageFlow.emit(response.count)
            }
        }
    }

    private fun appendProductPage(page: Int, response: BasePaginationResponse<Product>) {
        if (page == 1) {
            repository.getProducts().clear()
        }
        repository.getProducts().addAll(response.result ?: return)

    }

    private fun markAddedProducts(products: ArrayList<Product>?) {
        val cartItems = repository.getCartItems()
        // The selection is replaced by the current cart before the empty check, so an empty cart
        // also clears it.
        repository.setSelectedItems(cartItems)

        if (cartItems.isEmpty()) return

        products?.forEach { product ->
            val matchedItem = cartItems.firstOrNull { it.productId == product.packageId }

            if (matchedItem != null) {
                product.addQuantityClicked = true
                // For example, a cart quantity of 4 and totalPickup of 0 give 4.
                product.selectedQuantity = max(matchedItem.quantity, product.totalPickup)

                recalculateQuantityButtonsEnablementUseCase.recalculateEnablement(product)
            }
        }
    }

    /**
     * Products with totalPickup 0 or below are left alone. The trimmed cart is written back once,
     * after the loop.
     */
    private fun applyTotalPickupQuantities(products: ArrayList<Product>?) {
        val cartItems = repository.getCartItems()

        products?.forEach { product ->
            if (product.totalPickup > 0) {
                product.selectedQuantity = product.totalPickup
                removeItemByPackageId(cartItems, product)

                recalculateQuantityButtonsEnablementUseCase.recalculateEnablement(product)
            }
        }

        repository.setCartItems(cartItems)
    }

    private fun removeItemByPackageId(
        cartItems: ArrayList<PickupProductQuantity>,
        product: Product,
    ) {
        // Only the first matching entry is removed, so duplicates would remain.
        val matchedItem = cartItems.firstOrNull { it.productId == product.packageId }

        if (matchedItem != null) {
            cartItems.remove(matchedItem)
        }
    }
}

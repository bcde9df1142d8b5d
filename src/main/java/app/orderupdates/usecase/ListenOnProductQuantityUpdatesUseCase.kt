package app.orderupdates.usecase

import app.orderupdates.model.ProductQuantityUpdate
import app.orderupdates.repository.OrderLiveEventsRepository
import com.pelnero.datacore.data.model.OrderDetails
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

/**
 * Use case to listen to and react to product quantity updates during order processing.
 */
class ListenOnProductQuantityUpdatesUseCase(
    private val orderLiveEventsRepository: OrderLiveEventsRepository
) {
    /**
     * Starts listening to product quantity updates and synchronizes the ordered_quantity
     * of matching products in the order basket.
     *
     * @param details Optional order details whose id filters the updates and whose basket is updated.
     * @return A flow of product quantity updates.
     */
    fun listen(details: OrderDetails? = null): Flow<ProductQuantityUpdate> {
        // The filter runs before onEach, so only this order's updates touch its basket; with null
        // details every update passes and nothing changes.
        return (
            orderLiveEventsRepository.productQuantityUpdates()
                .filter { update -> details == null || update.orderId == details.id }
                .onEach { update -> applyQuantityUpdate(details, update) }
        ).distinctUntilChanged()
    }

    // Updates the first matching product in each basket item.
    private fun applyQuantityUpdate(details: OrderDetails?, update: ProductQuantityUpdate) {
        // Mutates details in place, so holders of it see the new quantity. Null basket, items or
        // data lists are skipped; later duplicates of the product id keep their old quantity.
        details
            ?.basket?.items
            ?.forEach { basketItems ->
                basketItems.items
                    ?.flatMap { item -> item.data.orEmpty() }
                    ?.find { data -> data.id == update.productId }
                    ?.apply { ordered_quantity = update.quantity }
            }
    }
}

package app.shipment.events

import com.pelnero.domaincore.model.base.RequestState
import datasource.ProductRepository
import order.status.ActiveOrdersFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.pickup.state.ProductListState

/**
 * Use case that fetches the driver's open orders for today, stores them in the
 * repository as groups and emits the stored groups.
 */
class GetGroupsByOrdersUseCase(
    private val repository: ProductRepository,
    private val getDriverTodayOpenOrdersUseCase: ActiveOrdersFetcher,
) {
    /**
     * Invokes the use case.
     *
     * @return A [Flow] of [RequestState] carrying the stored [ProductListState] groups.
     */
    suspend operator fun invoke(): Flow<RequestState<ArrayList<ProductListState>>> {
        val orders = getDriverTodayOpenOrdersUseCase.fetchActive()
        return orders.map {
            // Error and Loading are re-wrapped because the result type differs; neither touches
            // the repository.
            val value: RequestState<ArrayList<ProductListState>> = when (it) {
                is RequestState.Error -> RequestState.Error(it.exception)
                is RequestState.Loading -> RequestState.Loading(it.isLoading)
                is RequestState.Success -> {
                    // Every Success replaces the stored groups with ones built from each order's
                    // id and sequence. A missing result or order list stores an empty list. The
                    // emitted value is the repository's list after saving, not the freshly built
                    // one.
                    repository.saveProducts(
                        ArrayList(
                            it.response.result?.orderList?.map { item ->
                                ProductListState(
                                    item.getNumId(),
                                    item.getSequence(),
                                )
                            } ?: emptyList(),
                        ),
                    )

                    (
                        RequestState.Success(
                            repository.products,
                        )
                    )
                }
            }
            value
        }
    }
}

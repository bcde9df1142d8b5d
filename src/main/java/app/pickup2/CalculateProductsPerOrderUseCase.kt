/*
 * Builds a per-order summary of pickup progress. It sends the package quantity differences and the
 * repository's total count as one request. It then reshapes each emitted state into a list of
 * order groups. Loading and error states keep their flag or exception and are only rewrapped for
 * the new type.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import cyvadex.CalculatePerOrderResponse
import cyvadex.CalculatePerOrderRequest
import cyvadex.OrderPackageGroup
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CalculateProductsPerOrderUseCase constructor(
    private val repository: InventoryPreviewRepository,
    private val getNewlySelectedItemsForPickup: GetPackageQuantityDiffs
) {

    /**
     * Converts one emitted state; only Success carries data that needs reshaping.
     */
    private fun mapToProductsPerOrder(
        requestState: RequestState<BasePaginationResponse<CalculatePerOrderResponse>>
    ): RequestState<ArrayList<OrderPackageGroup>> = when (requestState) {
        is RequestState.Loading -> RequestState.Loading(requestState.isLoading)
        is RequestState.Error -> RequestState.Error(requestState.exception)
        is RequestState.Success -> {
            val productOrders = arrayListOf<OrderPackageGroup>()

            // A null result yields a successful empty list rather than an error.
            requestState.response.result?.forEach { result ->
                val fullyPicked = result.packages.count { packages ->
                    packages.totalPickedUp == packages.totalToPickup
                }

                // fullyCollectedPackages counts packages whose picked-up total equals the amount
                // to pick up. For packages at 3/3, 1/2 and 0/0 it is 2, against a total of 3.
                val productOrder = OrderPackageGroup(
                    orderId = result.orderId,
                    fullyCollectedPackages = fullyPicked,
                    totalCollectedPackages = result.packages.size,
                    packages = result.packages,
                )

                productOrders.add(productOrder)
            }

            RequestState.Success(productOrders)
        }
    }

    /**
     * The package diffs and totalCount are read when invoke runs, not when the returned flow is
     * collected.
     */
    suspend operator fun invoke(): Flow<RequestState<ArrayList<OrderPackageGroup>>> = repository
        .searchProducts(
            calculatePerOrderRequest = CalculatePerOrderRequest(
                packages = getNewlySelectedItemsForPickup.getPackageQuantityDiffs(),
                totalCount = repository.totalCount
            ),
        ).map { mapToProductsPerOrder(it) }
}

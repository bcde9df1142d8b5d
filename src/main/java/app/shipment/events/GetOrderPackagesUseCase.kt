package app.shipment.events

import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import datasource.ProductRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case for getting order packages.
 */
class GetOrderPackagesUseCase(
    private val repository: ProductRepository,
) {
    /**
     * Invokes the use case. On success or error the matching group, if any, is
     * marked as selected and its packages are updated.
     *
     * @param orderId The id of the order to get packages for.
     *
     * @return A flow of [RequestState] emitting the packages.
     */
    suspend operator fun invoke(orderId: Int): Flow<RequestState<BaseResponse<ArrayList<Product>>>> {
        val r = repository.fetchOrderPackages(orderId)
        return r.map {
            // Looked up on every emission by matching quantity against orderId. When nothing
            // matches, the state is still emitted.
            val p = repository.products.firstOrNull { p -> p.quantity == orderId }
            if (it is RequestState.Success) {
                p?.selected = true
                p?.products = it.response.result
            } else if (it is RequestState.Error) {
                p?.selected = true
                p?.products = null
            }
            it
        }
    }
}

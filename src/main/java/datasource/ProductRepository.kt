package datasource

import app.pickup.state.ProductListState
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

/**
 * The order groups of the car-sorting screen: each group is an order (its id in quantity, its
 * sequence in taskId) with its packages once loaded.
 */
interface ProductRepository {
    val products: ArrayList<ProductListState>
    val selectedTaskId: Int?
    val isSequenceStarted: Boolean
    fun saveProducts(value: ArrayList<ProductListState>)
    suspend fun fetchOrderPackages(orderId: Int): Flow<RequestState<BaseResponse<ArrayList<Product>>>>
}

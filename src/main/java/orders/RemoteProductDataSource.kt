package orders

import app.datasource.BaseRemoteDataSource
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

/** The packages of an order, from the backend. */
class RemoteProductDataSource(private val api: OrderApi) : BaseRemoteDataSource() {

    /** The order's packages (its products). */
    suspend fun fetchProducts(orderId: Int): Flow<RequestState<BaseResponse<ArrayList<Product>>>> =
        apiRequest { api.getOrderProducts(orderId) }
}

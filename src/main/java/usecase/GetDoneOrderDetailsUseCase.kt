package usecase

import app.order.remote.OrderDetailsRepository
import app.orders.api.OrderDetailsHolder
import app.time4.DateOnly
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.onEach

/** Loads a done order of a day; the details loaded are kept in memory for the screen's other use cases. */
class GetDoneOrderDetailsUseCase(
    private val repository: OrderDetailsRepository,
    private val memory: OrderDetailsHolder,
) {
    suspend operator fun invoke(orderId: Int, deliveryDate: DateOnly) =
        repository.getOrderDetails(orderId, deliveryDate).onEach {
            if (it is RequestState.Success) memory.setOrderDetails(it.response.result)
        }
}

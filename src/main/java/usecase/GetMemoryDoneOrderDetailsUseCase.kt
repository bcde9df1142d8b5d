package usecase

import app.orders.api.OrderDetailsHolder
import com.pelnero.datacore.data.model.OrderDetails

/** The done order's details last loaded, or null before they are. */
class GetMemoryDoneOrderDetailsUseCase(private val memory: OrderDetailsHolder) {
    operator fun invoke(): OrderDetails? = memory.getOrderDetails()
}

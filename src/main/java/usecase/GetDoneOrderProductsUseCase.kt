package usecase

import app.orders.api.OrderDetailsHolder
import com.pelnero.datacore.data.model.ShipmentDetails

/** Every product row of the loaded done order, shipment by shipment and group by group. */
class GetDoneOrderProductsUseCase(private val memory: OrderDetailsHolder) {
    operator fun invoke(): ArrayList<ShipmentDetails.ItemData> = ArrayList(
        memory.getOrderDetails()?.basket?.items.orEmpty()
            .flatMap { it.items.orEmpty() }
            .flatMap { it.data.orEmpty() }
    )
}

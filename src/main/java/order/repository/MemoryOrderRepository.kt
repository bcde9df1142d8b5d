/*
 * Keeps order details in memory for OrderDetailsHolder callers by passing each read and write
 * straight to MemoryDataSource.
 */
package order.repository

import app.orders.api.OrderDetailsHolder
import com.pelnero.datacore.data.model.OrderDetails
import order.datasource.MemoryDataSource

class MemoryOrderRepository(
    private val memoryDataSource: MemoryDataSource
) : OrderDetailsHolder {
    override fun getOrderDetails(): OrderDetails? = memoryDataSource.getOrderDetails()

    override fun setOrderDetails(details: OrderDetails?) {
        memoryDataSource.setOrderDetails(details)
    }
}

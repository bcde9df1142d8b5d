/*
 * Holds a DriverOrderRepository reference but defines no operations on it.
 */
package app.order2

import driver.order.DriverOrderRepository

class OrderStatusUseCase constructor(
    private val repository: DriverOrderRepository
){

}

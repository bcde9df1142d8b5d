/*
 * Declares the driver storage contract: most values pair a getter with a setter or clear, while
 * server, user role and order logs are only read and the reached customer order id is only set.
 */
package app.driver.storage

import com.pelnero.datacore.data.model.CustomerInfo
import com.pelnero.datacore.data.model.MQTTOrderLog
import com.pelnero.datacore.data.model.UserRole

/** The driver's stored state: current order and customer, fenced customers, location settings. */
interface DriverPreferences {
    fun getLocalFencedCustomers(): MutableSet<String>
    fun getCurrentOrderId(): Int?
    fun getCurrentServer(): String
    fun getUserRole(): UserRole
    fun setReachedCustomerOrderId(id: Int?)
    fun setLocalFencingCustomer(value: String)
    fun getCurrentDeliveringCustomer(): CustomerInfo?
    fun getOrderLogs(): ArrayList<MQTTOrderLog>
    fun setCurrentDeliveringCustomer(info: CustomerInfo?)
    fun clearCurrentDeliveringCustomer()
    fun setLocationUpdateInterval(interval: Int)
    fun getLocationUpdateInterval(): Int
    /**
     * Takes only a non-null id; removing it goes through clearCurrentOrderId.
     */
    fun setCurrentOrderId(id: Int)
    fun clearCurrentOrderId()
}

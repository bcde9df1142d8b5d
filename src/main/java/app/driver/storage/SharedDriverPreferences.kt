/*
 * Reads and writes driver state in a PreferencesStore under fixed string keys, with Gson turning
 * customer info and order logs into JSON and back. Missing values map to defaults: -1 to a null
 * order id, an absent server to a build-dependent name, and an absent log to an empty list. Order
 * logs are cached in the companion object, so every instance shares one list after the first load.
 */
package app.driver.storage

import config.AppEnvironment
import app.preferences2.PreferencesStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnero.datacore.data.model.CustomerInfo
import com.pelnero.datacore.data.model.MQTTOrderLog
import com.pelnero.datacore.data.model.UserRole

class SharedDriverPreferences(private val mSharedPreferenceUtils: PreferencesStore) : DriverPreferences {
    override fun getLocalFencedCustomers(): MutableSet<String> =
        mSharedPreferenceUtils.getStringSet("DRIVER_CUSTOMER_LOCAL_FENCING").toMutableSet()

    /**
     * -1 is the not-set marker, so an order id of -1 saved by setCurrentOrderId also reads back as
     * null.
     */
    override fun getCurrentOrderId(): Int? =
        mSharedPreferenceUtils.getInt("CURRENT_ORDER_ID", -1).takeIf { it != -1 }

    override fun getCurrentServer(): String =
        (if (mSharedPreferenceUtils.contains("KEY_CURRENT_SERVER")) {
            mSharedPreferenceUtils.getString("KEY_CURRENT_SERVER", "PRODUCTION")
        } else null) ?: run {
            if (AppEnvironment.isDebug) "STAGING"
            else "PRODUCTION"
        }

    override fun getUserRole(): UserRole {
        val role = UserRole.NoneRole
        val user = mSharedPreferenceUtils.getString("USER_ROLES", role.name)
        // valueOf throws if the stored text names no UserRole constant.
        return UserRole.valueOf(user ?: role.name)
    }

    override fun setReachedCustomerOrderId(id: Int?) {
        if (id != null) {
            mSharedPreferenceUtils.addToStringSet("DRIVER_REACHED_CUSTOMER_ORDERS", id.toString())
        }

    }

    private fun loadOrderLogs(): ArrayList<MQTTOrderLog> {
        val json = mSharedPreferenceUtils.getString("MQTT_LOG_ORDERS", "")
        return if (json.isNullOrEmpty()) ArrayList()
        else Gson().fromJson(json, object : TypeToken<ArrayList<MQTTOrderLog>>() {}.type)
    }

    override fun setLocalFencingCustomer(value: String) {
        mSharedPreferenceUtils.addToStringSet("DRIVER_CUSTOMER_LOCAL_FENCING", value)
    }

    /**
     * toMutableSet gives a copy, so the removal is written back with putStringSet; nothing is
     * written when the value is absent.
     */
    fun removeLocalFencingCustomer(value: String) {
        val updatedSet = getLocalFencedCustomers()
        if (updatedSet.contains(value)) {
            updatedSet.remove(value)
            mSharedPreferenceUtils.putStringSet("DRIVER_CUSTOMER_LOCAL_FENCING", updatedSet)
        }
    }

    override fun getCurrentDeliveringCustomer(): CustomerInfo? =
        mSharedPreferenceUtils.getString("CURRENT_DELIVERING_CUSTOMER_INFO", "")
            .takeIf { !it.isNullOrEmpty() }?.let {
                Gson().fromJson(it, CustomerInfo::class.java)
            }


    /**
     * The first call loads from the store; later calls return the cached list, so the stored JSON
     * is not reread.
     */
    override fun getOrderLogs(): ArrayList<MQTTOrderLog> = orderLogs ?: loadOrderLogs().also {
        orderLogs = it
    }


    override fun setCurrentDeliveringCustomer(info: CustomerInfo?) {
        // A null does not clear the stored customer; clearCurrentDeliveringCustomer does that.
        if (info == null) return
        mSharedPreferenceUtils.putObject("CURRENT_DELIVERING_CUSTOMER_INFO", info)
    }

    override fun clearCurrentDeliveringCustomer() {
        mSharedPreferenceUtils.remove("CURRENT_DELIVERING_CUSTOMER_INFO")
    }

    override fun setLocationUpdateInterval(interval: Int) {
        mSharedPreferenceUtils.putInt("LOCATION_UPDATE_INTERVAL", interval)
    }

    override fun getLocationUpdateInterval(): Int = mSharedPreferenceUtils.getInt("LOCATION_UPDATE_INTERVAL", 15)

    override fun setCurrentOrderId(id: Int) {
        mSharedPreferenceUtils.putInt("CURRENT_ORDER_ID", id)
    }

    override fun clearCurrentOrderId() {
        mSharedPreferenceUtils.remove("CURRENT_ORDER_ID")
    }

    companion object {

        private var orderLogs: ArrayList<MQTTOrderLog>? = null
    }
}

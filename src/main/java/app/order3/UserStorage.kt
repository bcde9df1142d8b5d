/*
 * Reads user-related values from PreferencesStore: a timed OTP-shown flag per order, the user
 * profile stored as JSON and parsed with a new Gson, and the fencing customer strings returned as
 * a read-only set copy.
 */
package app.order3

import app.preferences2.PreferencesStore
import com.google.gson.Gson
import com.pelnero.datacore.data.model.User

class UserStorage(
    private val preferenceUtils: PreferencesStore
) {

    private val isOtpShownKey = "ORDERS_OTPS_"
    fun isOtpShown(orderId: Int): Boolean {
        return preferenceUtils.hasTimedKey(isOtpShownKey, orderId)
    }

    fun getUser(): User {
        val userStr = preferenceUtils.getString("KEY_USER_PROFILE", "")
        val gson = Gson()
        return  gson.fromJson(userStr, User::class.java)
    }

    fun getFencingCustomers(): Set<String>{
        val storedSet = preferenceUtils.getStringSet("DRIVER_CUSTOMER_LOCAL_FENCING")
        return storedSet.toSet()

    }
}

/*
 * Reads and removes per-order OTP values through PreferencesStore timed entries, keyed by a shared
 * prefix plus the order id.
 */
package app.otp

import app.preferences2.PreferencesStore

class OtpStorage constructor(private val preferenceUtils: PreferencesStore) {

    fun getOtp(orderId: Int): String? = preferenceUtils.getTimedValue(prefKey = ORDER_OTP_KEY, orderId, null)

    fun removeOtp(orderId: Int?) {
        // A null orderId removes nothing.
        orderId?.let { preferenceUtils.removeTimedKey(ORDER_OTP_KEY, it) }
    }

    companion object {
        private const val ORDER_OTP_KEY = "ORDERS_OTPS_"
    }
}

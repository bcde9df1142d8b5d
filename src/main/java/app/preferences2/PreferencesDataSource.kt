/*
 * Stores each DataSource value through PreferencesStore under a fixed key, reading empty strings
 * back as absent and giving each getter its own default. Login needs both a token and a non-empty
 * profile. clearUserData drops the session keys together, while remember-me, the NFC flag, URLs,
 * rated dates, notification time, the sending switch and OTPs stay.
 */
package app.preferences2

import app.time4.DateOnly
import com.google.gson.JsonParser
import com.pelnero.datacore.data.model.UserRole

/**
 * DataSource over PreferencesStore, under the keys the rest of the app reads.
 */
class PreferencesDataSource(private val prefs: PreferencesStore) : DataSource {

    override fun saveToken(token: String) = prefs.putString(KEY_TOKEN, token)

    override fun getAuthToken(): String = prefs.getString(KEY_TOKEN, "") ?: ""

    /**
     * A saved token alone is not enough: with no profile stored, or an empty one, this stays
     * false.
     */
    override fun isLoggedIn(): Boolean = getAuthToken().isNotEmpty() && !getProfileJson().isNullOrEmpty()

    override fun saveRememberMe(rememberMe: Boolean) = prefs.putBoolean("KEY_REMEMBER_ME", rememberMe)

    override fun saveProfileJson(json: String) = prefs.putString(KEY_PROFILE, json)

    override fun getProfileJson(): String? = prefs.getString(KEY_PROFILE, "")?.takeIf { it.isNotEmpty() }

    /**
     * valueOf throws IllegalArgumentException when the stored text names no UserRole constant; a
     * missing key falls back to NoneRole.
     */
    override fun getUserRole(): UserRole =
        UserRole.valueOf(prefs.getString(KEY_ROLE, UserRole.NoneRole.name) ?: UserRole.NoneRole.name)

    /**
     * False when no profile is stored or it lacks edit_basket_enabled; Gson throws instead when
     * the profile is not valid JSON or not an object.
     */
    override fun hasAccess(): Boolean =
        getProfileJson()?.let { JsonParser.parseString(it).asJsonObject.get("edit_basket_enabled")?.asBoolean } ?: false

    override fun clearUserData() {
        // Seven keys go and every other stored value survives logout; removing KEY_SYNCED makes
        // isSyncRequired true again.
        listOf(KEY_TOKEN, KEY_PROFILE, KEY_ROLE, KEY_SYNCED, KEY_FILTERS, KEY_FILTER_DATE, KEY_TOKEN_SENT)
            .forEach { prefs.remove(it) }
    }

    override fun getDriverId(): String? = prefs.getString("DEVICE_ID", "")

    override fun notifyProfileSynced() = prefs.putBoolean(KEY_SYNCED, true)

    override fun isSyncRequired(): Boolean = !prefs.getBoolean(KEY_SYNCED, false)

    /**
     * Null means never saved, kept apart from a saved false by checking contains first.
     */
    override fun getDriverFlag(): Boolean? =
        if (prefs.contains(KEY_NFC)) prefs.getBoolean(KEY_NFC, false) else null

    override fun saveDriverFlag(flag: Boolean) = prefs.putBoolean(KEY_NFC, flag)

    override fun savePrivacyPolicyUrl(url: String?) = putOrRemove(KEY_PRIVACY_URL, url)

    override fun saveTermsAndConditionsUrl(url: String?) = putOrRemove(KEY_TERMS_URL, url)

    override fun getSessionToken(): String? = prefs.getString(KEY_PRIVACY_URL, "")

    override fun getRefreshToken(): String? = prefs.getString(KEY_TERMS_URL, "")

    override fun getFilterDate(): DateOnly =
        DateOnly.parse(prefs.getString(KEY_FILTER_DATE, "")?.takeIf { it.isNotEmpty() }) ?: DateOnly()

    override fun setSelectedDate(date: DateOnly) = prefs.putString(KEY_FILTER_DATE, date.display())

    override fun getShipmentFilters(): String? = prefs.getString(KEY_FILTERS, "")?.takeIf { it.isNotEmpty() }

    override fun saveShipmentFilters(json: String) = prefs.putString(KEY_FILTERS, json)

    override fun clearShipmentFilters() = prefs.remove(KEY_FILTERS)

    override fun isTokenSent(): Boolean = prefs.getBoolean(KEY_TOKEN_SENT, false)

    override fun setTokenSent(sent: Boolean) = prefs.putBoolean(KEY_TOKEN_SENT, sent)

    override fun isSendingEnabled(): Boolean = prefs.getBoolean("KEY_SENDING_ENABLED", true)

    override fun setSendingEnabled(enabled: Boolean) = prefs.putBoolean("KEY_SENDING_ENABLED", enabled)

    override fun getSentFeedbackDates(): Set<String> = prefs.getStringSet(KEY_RATED_DATES)

    override fun saveFeedbackDate(date: String) = prefs.addToStringSet(KEY_RATED_DATES, date)

    /**
     * Reads the whole set, drops the date and writes the set back; an absent date leaves it
     * unchanged.
     */
    override fun removeSavedDate(date: String) = prefs.putStringSet(KEY_RATED_DATES, getSentFeedbackDates() - date)

    override fun getNotificationTime(): String? = prefs.getString(KEY_NOTIFICATION_TIME, "")

    override fun saveNotificationTime(time: String) = prefs.putString(KEY_NOTIFICATION_TIME, time)

    override fun clearNotificationTime() = prefs.remove(KEY_NOTIFICATION_TIME)

    override fun saveOtp(orderId: Int, otp: String) = prefs.putTimedValue("ORDERS_OTPS_", orderId, otp)

    /**
     * Null removes the key, so getters fall back to their defaults instead of reading a stale
     * value.
     */
    private fun putOrRemove(key: String, value: String?) =
        if (value == null) prefs.remove(key) else prefs.putString(key, value)

    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unreadable.
     */
    private companion object {
        const val KEY_TOKEN = "KEY_USER_ACCESS_TOKEN"
        const val KEY_PROFILE = "KEY_USER_PROFILE"
        const val KEY_ROLE = "USER_ROLES"
        const val KEY_SYNCED = "KEY_PROFILE_SYNCED"
        const val KEY_NFC = "KEY_DEVICE_SUPPORTS_NFC"
        const val KEY_PRIVACY_URL = "KEY_PRIVACY_POLICY_URL"
        const val KEY_TERMS_URL = "KEY_TERMS_AND_CONDITIONS_URL"
        const val KEY_FILTER_DATE = "KEY_FILTER_DATE"
        const val KEY_FILTERS = "KEY_SAVED_FILTERS"
        const val KEY_TOKEN_SENT = "KEY_PUSH_TOKEN_SENT"
        const val KEY_RATED_DATES = "DAY_FEEDBACK_RATED_DATES"
        const val KEY_NOTIFICATION_TIME = "KEY_AVAILABILITY_NOTIFICATION_TIME"
    }
}

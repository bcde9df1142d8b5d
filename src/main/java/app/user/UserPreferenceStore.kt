package app.user

import com.google.gson.Gson
import com.pelnero.datacore.data.model.User
import app.driver.storage.DriverPreferences
import app.preferences2.PreferencesStore

/**
 * A store for managing user-specific preferences and states.
 */
class UserPreferenceStore(
    private val preferenceUtils: PreferencesStore,
    private val locationTrackingDataManager: DriverPreferences
) {
    /**
     * Reads the profile JSON stored under KEY_USER_PROFILE, the same key
     * updateAvailableForNewTasks writes back to.
     */
    fun getUser(): User {
        val userJson = preferenceUtils.getString("KEY_USER_PROFILE", "")
        return Gson().fromJson(userJson, User::class.java)
    }
    fun updateAvailableForNewTasks(isAvailable: Boolean) {
        val userJson = preferenceUtils.getString("KEY_USER_PROFILE", "")
        // With no stored profile nothing is written, so the flag is not saved until a profile
        // exists.
        val user: User? = if (userJson.isNullOrEmpty()) null else Gson().fromJson(userJson, User::class.java)
        user?.let {
            it.isAvailableForNewTasks = isAvailable
            // The whole profile is written back, so its other fields keep their stored values.
            preferenceUtils.putObject("KEY_USER_PROFILE", it)
        }
    }

    /**
     * Returns the set of dates for which the driver has already submitted a day feedback.
     */
    fun getFeedbackRatedDates(): Set<String> {
        return preferenceUtils.getStringSet("DAY_FEEDBACK_RATED_DATES")
    }
}

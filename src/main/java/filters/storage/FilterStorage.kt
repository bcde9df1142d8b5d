/*
 * Reads saved filters back from preferences as Gson JSON, returning null when nothing has been
 * stored.
 */
package filters.storage

import com.google.gson.Gson
import app.shipment.model.FiltersResult
import app.preferences2.PreferencesStore

class FilterStorage(private val mSharedPreferenceUtils: PreferencesStore) {
    fun loadFilters(): FiltersResult? {
        val json = mSharedPreferenceUtils.getString("KEY_SAVED_FILTERS", "")
        // A missing or empty value short-circuits here, so Gson never parses an empty string.
        if (json.isNullOrEmpty()) return null
        return Gson().fromJson(json, FiltersResult::class.java)
    }
}

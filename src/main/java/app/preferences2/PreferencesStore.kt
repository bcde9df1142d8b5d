/*
 * Wraps the app's private SharedPreferences file, named after the package, with typed reads and
 * writes that each commit at once. Plain keys hold booleans, ints, strings, string sets and Gson
 * JSON. Timed keys join a prefix and an integer id, and wrap their string in a
 * TimedPreferenceModel so entries can later be pruned by age.
 */
package app.preferences2

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.pelnero.datacore.data.model.TimedPreferenceModel

import android.os.Parcelable

class PreferencesStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * Created once and reused by every write; each write commits synchronously before returning.
     */
    private val editor: SharedPreferences.Editor? = prefs.edit()

    fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    fun remove(key: String) {
        if (editor != null) {
            editor.remove(key)
            editor.commit()
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        editor!!.putBoolean(key, value)
        editor.commit()
    }

    fun getBoolean(keyFlag: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(keyFlag, defValue)
    }

    fun putInt(key: String, value: Int) {
        editor!!.putInt(key, value)
        editor.commit()
    }

    fun getInt(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    fun putString(key: String, value: String?) {
        editor!!.putString(key, value)
        editor.commit()
    }

    fun getString(key: String, defaultValue: String): String? {
        return prefs.getString(key, defaultValue)
    }

    fun clear() {
        editor?.clear()?.commit()
    }

    fun putStringSet(key: String, set: Set<String>) {
        editor?.putStringSet(key, set)?.commit()
    }

    fun getStringSet(key: String): Set<String> {
        val defValue: Set<String> = emptySet()
        return prefs.getStringSet(key, defValue) ?: defValue
    }

    fun addToStringSet(key: String, value: String) {
        // Copies into a new mutable set, because the set SharedPreferences returns must not be
        // modified in place.
        val values = getStringSet(key).toMutableSet().apply { add(value) }
        putStringSet(key, values)
    }

    fun <T : Parcelable> putObject(key: String, obj: T) {
        putString(key, Gson().toJson(obj))
    }

    fun hasTimedKey(prefKey: String, id: Int): Boolean {
        // A timed key is the prefix followed by the id, so prefix "otp" with id 5 gives key
        // "otp5".
        return prefs.contains(prefKey + id)
    }

    fun putTimedValue(prefKey: String, id: Int, value: String) {
        val serializedInstance = TimedPreferenceModel.getSerializedInstance(value)
        editor?.putString(prefKey + id, serializedInstance)
        editor?.commit()
    }

    fun getTimedValue(prefKey: String, id: Int, defValue: String?): String? {
        // A missing key returns defValue without deserializing; a present one yields only the
        // wrapped value.
        val stored = prefs.getString(prefKey + id, null) ?: return defValue
        return TimedPreferenceModel.deserializeObject(stored).value
    }

    fun removeTimedKey(prefKey: String, id: Int) {
        editor?.remove(prefKey + id)
        editor?.commit()
    }

    fun removeKeysOlderThan(keyPart: String, daysPassed: Int) {
        val toRemove: ArrayList<String> = arrayListOf()
        val keys = prefs.all.keys
        // Matches keyPart anywhere in the key, not only as a prefix.
        keys.filterTo(toRemove, { item -> item.contains(keyPart) })
        toRemove.filter {
            // Non-string entries give null and are kept. A string entry is removed only if its age
            // strictly exceeds the limit, so 4 days against 3 is removed and 3 against 3 stays.
            val timedValueLong = prefs.all[it] as? String
            when (timedValueLong) {
                null -> false
                else -> TimedPreferenceModel.deserializeObject(timedValueLong).daysPassed > daysPassed
            }
        }.forEach { remove(it) }
    }
}

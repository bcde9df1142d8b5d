/*
 * Stores one pickup item list per pickup index as a JSON string in the preferences store,
 * converting in both directions with Gson. A missing key reads as an empty array, and clearing
 * writes that same empty array instead of removing the key.
 */
package returns.pickup

import app.preferences2.PreferencesStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import pickup.model.PickupProductQuantity

class PickupItemsStore(private val preferenceUtils: PreferencesStore) {
    fun getPickupItems(pickupIndex: Int): ArrayList<PickupProductQuantity> {
        val s = preferenceUtils.getString(pickupKey(pickupIndex), "[]")
        // The TypeToken keeps the generic element type, so Gson builds PickupProductQuantity
        // objects instead of generic maps.
        val type = object : TypeToken<ArrayList<PickupProductQuantity>>() {}.type
        return Gson().fromJson(s, type)
    }

    fun savePickupItems(pickupIndex: Int, returnItems: ArrayList<PickupProductQuantity>) {
        val jsonReturnItems = Gson().toJson(returnItems)
        val key = pickupKey(pickupIndex)
        preferenceUtils.putString(key, jsonReturnItems)
    }

    /**
     * For example, index 2 gives SELECTED_PICKUP_ITEMS2, and -1 gives SELECTED_PICKUP_ITEMS-1.
     */
    private fun pickupKey(pickupIndex: Int): String =
        "SELECTED_PICKUP_ITEMS" + pickupIndex

    fun clearPickupItems(pickupIndex: Int) {
        preferenceUtils.putString(pickupKey(pickupIndex), "[]")
    }
}

/*
 * Persists per-id lists of selected return items as JSON in the preferences store, read,
 * overwritten or reset under a key built from the id.
 */
package app.returns

import app.returns.model.ReturnItemProductQuantity
import app.preferences2.PreferencesStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SelectedReturnItemsStore(private val preferenceUtils: PreferencesStore) {
    /**
     * The subclass captures the generic list type so Gson builds ReturnItemProductQuantity
     * elements.
     */
    private class ReturnItemsTypeToken : TypeToken<ArrayList<ReturnItemProductQuantity>>()

    fun getReturnItems(id: Int): ArrayList<ReturnItemProductQuantity> =
        Gson().fromJson(
            preferenceUtils.getString(key(id), "[]"),
            ReturnItemsTypeToken().type
        )

    fun saveReturnItems(id: Int, returnItems: ArrayList<ReturnItemProductQuantity>) {
        val json = Gson().toJson(returnItems)
        preferenceUtils.putString(key(id), json)
    }

    /**
     * For example, id 12 gives "SELECTED_RETURN_ITEMS12".
     */
    private fun key(id: Int) = "SELECTED_RETURN_ITEMS${id}"

    fun clearReturnItems(id: Int) = preferenceUtils.putString(key(id), "[]")
}

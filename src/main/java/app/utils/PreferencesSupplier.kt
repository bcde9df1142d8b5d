/*
 * Function object that returns InstabugUtils.createPreferences for the current Context, built
 * fresh on each call, or null when e_2.i() returns none.
 */
package app.utils

import com.instabug.library.e_2
import com.instabug.library.internal.utils.a_2

class PreferencesSupplier : () -> a_2? {
    override fun invoke(): a_2? {
        val context = e_2.i() ?: return  null
        return InstabugUtils.createPreferences(context)
    }

    companion object {
        val instance = PreferencesSupplier()
    }
}

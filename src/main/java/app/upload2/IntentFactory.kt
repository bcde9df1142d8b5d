/*
 * Supplies a new, empty Intent through a static call usable from Java.
 */
package app.upload2

import android.content.Context
import android.content.Intent

// Intent factory
object IntentFactory {
    @JvmStatic
    fun createIntent(context: Context): Intent {
        val intent = Intent()
        return intent
    }
}

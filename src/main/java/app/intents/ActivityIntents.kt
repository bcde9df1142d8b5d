package app.intents

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/** Builds an intent for a screen with its extras given as name to value pairs. */
object ActivityIntents {
    fun createIntent(context: Context, screen: Class<*>, vararg extras: Pair<String, Any?>): Intent =
        Intent(context, screen).putExtras(bundleOf(*extras))
}

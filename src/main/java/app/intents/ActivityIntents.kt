package app.intents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Builds an intent for a screen with its extras given as name to value pairs. */
object ActivityIntents {
    fun createIntent(context: Context, screen: Class<*>, vararg extras: Pair<String, Any?>): Intent =
        Intent(context, screen).apply {
            extras.forEach { (name, value) ->
                when (value) {
                    null -> putExtra(name, null as Serializable?)
                    is Int -> putExtra(name, value)
                    is Long -> putExtra(name, value)
                    is Boolean -> putExtra(name, value)
                    is Double -> putExtra(name, value)
                    is String -> putExtra(name, value)
                    is Bundle -> putExtra(name, value)
                    is Parcelable -> putExtra(name, value)
                    is Serializable -> putExtra(name, value)
                    else -> throw IllegalArgumentException("Extra $name of ${value.javaClass} can't be put in an intent")
                }
            }
        }
}

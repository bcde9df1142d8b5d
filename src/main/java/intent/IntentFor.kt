package intent

import android.content.Context
import android.content.Intent
import app.intents.ActivityIntents

/** An intent for the screen class with its extras given as name to value pairs. */
fun Context.intentFor(screen: Class<*>, vararg extras: Pair<String, Any?>): Intent =
    ActivityIntents.createIntent(this, screen, *extras)

// Stand-in for the parts of the anko-commons library that the app calls (org.jetbrains.anko is not
// served by the registry): opening a link, building an intent with extras, running on the UI thread,
// reading a dimension, setting a view's background colour or resource and an image view's image.
package org.jetbrains.anko

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.DimenRes
import androidx.core.os.bundleOf

/** Opens the url in a browser; false when no app can open it. */
fun Context.browse(url: String?, newTask: Boolean = false): Boolean = try {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    true
} catch (e: ActivityNotFoundException) {
    false
}

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    Intent(this, T::class.java).putExtras(bundleOf(*params))

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)

/** Paints the view's background in the colour; as in anko, it can only be set. */
var View.backgroundColor: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setBackgroundColor(value)

/** Sets the view's background drawable resource (write-only, as Anko's). */
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setBackgroundResource(value)

/** Sets the image view's drawable resource (write-only, as Anko's). */
var android.widget.ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setImageResource(value)

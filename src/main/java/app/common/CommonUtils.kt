/*
 * Shared helpers used from view models and screens: HTTP failures are turned into an ApiError
 * whose message is posted to the view model's events, amounts and phone numbers are formatted with
 * Locale.ENGLISH, and HTML strings become Spanned text. The view helpers change visibility, the
 * keyboard or animations directly on the passed views and keep no state of their own. Reading
 * isTestBuild consults a JVM system property each time.
 */
package app.common

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import app.R
import app.base2.BaseViewModel
import app.error.ApiError
import app.shipment.model.LocalizedText
import com.google.gson.JsonParser
import retrofit2.HttpException
import java.io.File
import java.io.InputStream
import java.util.Locale

/**
 * The app's shared helpers: API error handling for view models, price and phone formatting, HTML
 * text, keyboard, maps, zoom and the device checks of the start.
 */
object CommonUtils {
    /**
     * Returns the object itself, so calls through instance and calls on CommonUtils reach the same
     * members.
     */
    val instance: CommonUtils get() = this

    /** Test builds let the user pick a server at start; the setting operation.testBuild turns it on. */
    val isTestBuild: Boolean
        /**
         * Boolean.getBoolean is true only when the system property equals "true", ignoring case;
         * unset gives false. The JvmName keeps this getter from clashing with the isTestBuild()
         * function on the JVM.
         */
        @JvmName("testBuild") get() = java.lang.Boolean.getBoolean("operation.testBuild")

    /**
     * Function form of the property, for callers that call it like a method.
     */
    fun isTestBuild(): Boolean = isTestBuild

    /**
     * Only the existence of each path is checked; the files are never opened.
     */
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su"
    )

    /** A device with an su binary or a Superuser app is taken as rooted. */
    fun isDeviceCompromised(context: Context): Boolean = suPaths.any { File(it).exists() }

    fun hideSystemUi(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).let {
            it.hide(WindowInsetsCompat.Type.systemBars())
            it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /** Shows the server's message of a failed request, or the message for its kind of failure. */
    fun handleApiError(throwable: Throwable, viewModel: BaseViewModel) {
        // The throwable is first reduced to an ApiError, which the view model turns into text
        // before posting it on errorEvent.
        viewModel.errorEvent.postValue(viewModel.exceptionToMessage(toApiError(throwable)))
    }

    /**
     * Alias of handleApiError with identical behaviour.
     */
    fun handleError(throwable: Throwable, viewModel: BaseViewModel) = handleApiError(throwable, viewModel)

    /** A 403 ends the session as well as showing the message. */
    fun handleForbidden(throwable: Throwable, viewModel: BaseViewModel) {
        // The message is posted before the session-expired signal, so observers receive the error
        // text first.
        handleApiError(throwable, viewModel)
        viewModel.sessionExpiredEvent.postValue(Unit)
    }

    /**
     * Non-HTTP failures keep the throwable and carry no code.
     */
    private fun toApiError(throwable: Throwable): ApiError {
        if (throwable !is HttpException) return ApiError(throwable)
        val message = try {
            throwable.response()?.errorBody()?.string()?.let {
                // A body that is not a JSON object, or that has a non-string or JSON-null
                // "message", throws and is caught, which gives a null message.
                JsonParser.parseString(it).asJsonObject.get("message")?.asString
            }
        } catch (e: Exception) {
            null
        }
        // For HTTP failures the throwable itself is dropped; only the status code and the server
        // message remain.
        return ApiError(null, throwable.code(), message)
    }

    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    /**
     * A null price prints as 0.00. Locale.ENGLISH keeps the dot and Western digits, so 12.5
     * becomes "12.50" inside price_with_sar.
     */
    fun formatPrice(price: Number?, context: Context): Spanned =
        toHtmlSpanned(context.getString(R.string.price_with_sar, String.format(Locale.ENGLISH, "%.2f", price?.toDouble() ?: 0.0)))

    /** A negative balance shows in red, a positive one in green. */
    fun formatSignedAmount(context: Context?, amount: Double?): String {
        val value = amount ?: 0.0
        // Only values below zero are red, so 0.0 and a null amount are green.
        val color = if (value < 0) "#D32F2F" else "#2E7D32"
        // Without a context, the bare number is wrapped in the font tag with no currency text.
        val text = context?.getString(R.string.price_with_sar, String.format(Locale.ENGLISH, "%.2f", value))
            ?: String.format(Locale.ENGLISH, "%.2f", value)
        return "<font color='$color'>$text</font>"
    }

    fun toHtmlSpanned(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    fun setHtmlText(text: String?, textView: TextView) {
        // Null is shown as empty text.
        textView.text = toHtmlSpanned(text ?: "")
    }

    /**
     * Alias of setHtmlText.
     */
    fun setHtmlTitle(text: String, textView: TextView) = setHtmlText(text, textView)

    /** Puts the value into the placeholder string and colours it. */
    fun setPlaceholderText(context: Context, textView: TextView, value: String?, placeholderRes: Int, colorRes: Int) {
        // The mask removes the alpha byte, so a resolved colour of 0xFF2E7D32 becomes "#2E7D32",
        // which suits the font tag.
        val color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorRes))
        setHtmlText(context.getString(placeholderRes, "<font color='$color'>${value ?: ""}</font>"), textView)
    }

    /** The status colour of an order or shipment status. */
    fun orderStatusToRes(status: String?): Int = when (status) {
        "delivered" -> R.color.status_done
        "cancelled", "deleted", "rejected" -> R.color.status_cancelled
        "skipped" -> R.color.status_skipped
        "new", "pending" -> R.color.status_not_started
        else -> R.color.status_in_progress
    }

    /** Saudi numbers: 05XXXXXXXX, 5XXXXXXXX or with the 966 country code. */
    fun isValidPhoneNumber(phone: String?): Boolean =
        phone != null && Regex("^(\\+?966|0)?5\\d{8}$").matches(digitsOnly(phone))

    /**
     * Removes every non-digit, including a leading '+'.
     */
    fun digitsOnly(text: String): String = text.filter { it.isDigit() }

    /** Writes the number with its country code, e.g. 0501234567 as +966501234567. */
    fun formatPhoneNumber(phone: String): String {
        val digits = digitsOnly(phone)
        // Branches are tried in order, so a number beginning with 966 is never treated as local.
        // For example "501234567" has 9 digits and becomes "+966501234567", while input that
        // matches no branch is returned with its original characters.
        return when {
            digits.startsWith("966") -> "+$digits"
            digits.startsWith("05") -> "+966" + digits.substring(1)
            digits.startsWith("5") && digits.length == 9 -> "+966$digits"
            else -> phone
        }
    }

    /**
     * Takes the first locale in the configuration's list.
     */
    fun currentLocale(context: Context): Locale = context.resources.configuration.locales.get(0)

    fun isArabic(context: Context): Boolean = currentLocale(context).language == "ar"

    /**
     * Uses the context's display metrics and truncates toward zero.
     */
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * Uses the system resources rather than a context, so an app-level density override has no
     * effect; 4 dp at density 2.75 gives 11.
     */
    fun systemDpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** Kilometres to metres. */
    fun convertDistance(km: Double): Double = km * 1000

    /**
     * Multiplies by 1000, so 1.5 becomes 1500.0.
     */
    fun toMillis(value: Double): Double = value * 1000

    /**
     * False both when the device has no NFC adapter and when NFC is turned off.
     */
    fun isNfcAvailable(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true

    fun copyToClipboard(context: Context, label: String, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /**
     * True only after a supported body is fully written; an unsupported type or a failing write
     * returns false. The use blocks close both streams in every case.
     */
    fun writeBodyToFile(body: Any?, file: File): Boolean = try {
        when (body) {
            is ByteArray -> file.writeBytes(body)
            is okhttp3.ResponseBody -> body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            is InputStream -> body.use { input -> file.outputStream().use { input.copyTo(it) } }
            else -> throw IllegalArgumentException("no body")
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    fun showKeyboard(view: View, activity: Activity) {
        view.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Posting delays the call until the view's queue runs, which gives a newly added view time to
     * attach and gain focus.
     */
    fun showKeyboardSafe(view: View, activity: Activity) = view.post { showKeyboard(view, activity) }

    fun hideKeyboard(activity: Activity) {
        // When nothing has focus, a new unattached View is passed in place of a focused view.
        val view = activity.currentFocus ?: View(activity)
        hideKeyboardFor(activity, view)
    }

    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboardFor(activity: Activity, view: View) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the first view and shows the second. */
    /** Shows the first view and hides the second, as the login screen swaps its two steps. */
    fun swapViews(show: View, hide: View) {
        // The hide runs before the show, so a view passed as both arguments ends up visible.
        hide.visibility = View.GONE
        show.visibility = View.VISIBLE
    }

    fun showWithFadeIn(view: View) {
        // Alpha is zeroed before the view becomes visible, so it never appears at full opacity
        // before the fade starts.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(200).start()
    }

    fun hideWithFadeOut(view: View) {
        // The view stays in the layout until the 200 ms fade ends. Alpha stays at 0 afterwards,
        // and showWithFadeIn resets it.
        view.animate().alpha(0f).setDuration(200).withEndAction { view.visibility = View.GONE }.start()
    }

    /** Opens the map app at the point; nothing happens on a device without one. */
    fun openMap(fragment: Fragment, lat: Double?, lng: Double?) = openMap(fragment.requireContext(), lat, lng)

    fun openMap(context: Context, lat: Double?, lng: Double?) {
        // The point is given both as the coordinates and as the query, so map apps can place a
        // marker there. NEW_TASK lets a non-Activity context start it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Asked without resolveActivity, which finds no other app's activity without a <queries> entry (SDK 30+).
        try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
    }

    /**
     * Shows the thumbnail's image enlarged in the zoom view over the container, growing from the
     * thumbnail; a tap on the zoom view closes it.
     */
    fun zoomFromView(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) {
        // A thumbnail that is not an ImageView leaves the zoom view's current drawable in place.
        if (thumb is ImageView) zoomView.setImageDrawable(thumb.drawable)
        zoomView.visibility = View.VISIBLE
        // The pivot is the thumbnail's offset from the container, so the scale grows out from the
        // thumbnail's position.
        zoomView.pivotX = thumb.x - container.x
        zoomView.pivotY = thumb.y - container.y
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(zoomView, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(zoomView, View.SCALE_Y, 0.2f, 1f)
            )
            // The duration comes from the platform's short animation time.
            duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            start()
        }
        // Each call replaces the previous click listener; closing only hides the view and does not
        // animate.
        zoomView.setOnClickListener { zoomView.visibility = View.GONE }
    }

    /**
     * This and the next eight names each forward their arguments unchanged to zoomFromView.
     */
    fun zoomImageFromThumb(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) = zoomFromView(thumb, zoomView, context, container)
    fun zoomImageWithAnimation(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) = zoomFromView(thumb, zoomView, context, container)
    fun showZoomedImage(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) = zoomFromView(thumb, zoomView, context, container)
    fun showZoomOverlay(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) = zoomFromView(thumb, zoomView, context, container)
    fun showZoomAnimation(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) = zoomFromView(thumb, zoomView, context, container)
    fun revealZoomView(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) = zoomFromView(thumb, zoomView, context, container)
    fun openZoomImage(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) = zoomFromView(thumb, zoomView, context, container)
    fun showImageZoom(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) = zoomFromView(thumb, zoomView, context, container)
    fun animateImageZoom(thumb: View, zoomView: ImageView, context: Context, container: ViewGroup) = zoomFromView(thumb, zoomView, context, container)
}

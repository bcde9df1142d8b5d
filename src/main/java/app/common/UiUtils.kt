/*
 * Provides shared view helpers: date formatting that prefixes yesterday, today or tomorrow labels,
 * drawable tinting, and dialog building. The date helpers check the relative day through DateUtils
 * and fall back to the plain pattern, while createDialog picks a content view, adds buttons and
 * then gives the shown window a transparent inset background.
 */
package app.common

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import dialog2.DateUtils
import commonres.UiStrings
import java.util.Date
import java.util.Locale

object UiUtils {
    fun formatDate(context: Context, date: Date?, format: String = "dd-MM-yyyy", locale: Locale = Locale.ENGLISH): String {

        // A missing date renders as an empty string rather than failing.
        if (date == null)
            return ""

        val dateStr: String

        // A relative-day match yields the day label, then the date label, then the formatted date;
        // any other date is just the formatted pattern, "dd-MM-yyyy" by default.
        dateStr =  when{

            DateUtils.isYesterday(date) -> {
                DateUtils.format(date, format, locale).let {
                    "${context.getString(UiStrings.yesterday)}${context.getString(UiStrings.date)}$it"
                }
            }

            DateUtils.isToday(date) -> {
                DateUtils.format(date, format, locale).let {
                    "${context.getString(UiStrings.today)}${context.getString(UiStrings.date)}$it"
                }
            }

            DateUtils.isTomorrow(date) -> {
                DateUtils.format(date, format, locale).let {
                    "${context.getString(UiStrings.tomorrow)}${context.getString(UiStrings.date)}${it}"
                }
            }

            else -> {
                DateUtils.format(date, format, locale)
            }
        }

        return dateStr
    }

    /**
     * Unlike formatDate, a relative-day match returns only the label with no date, and the
     * fallback calls DateUtils.format without a locale.
     */
    fun formatRelativeDate(context: Context, target: Date, format: String): String = when {
        DateUtils.isYesterday(target) -> context.getString(UiStrings.yesterday)
        DateUtils.isToday(target) -> context.getString(UiStrings.today)
        DateUtils.isTomorrow(target) -> context.getString(UiStrings.tomorrow)
        else -> DateUtils.format(target, format)
    }

    fun createTintedDrawable(context: Context, @DrawableRes resId: Int, @ColorInt color: Int): Drawable? {
        // If the resource cannot be loaded the null is returned and no filter is applied.
        val drawable = ContextCompat.getDrawable(context, resId)
        // SRC_IN paints every visible pixel in the given color while keeping the drawable's own
        // transparency, giving a flat single-color icon.
        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        return drawable
    }

    fun createDialog(
        context: Context,
        @LayoutRes layoutRes: Int? = null,
        customView: View? = null,
        positiveText: String? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeText: String? = null,
        negativeListener: DialogInterface.OnClickListener? = null
    ): AlertDialog {
        // InsetDrawable takes this as pixels on every side, so the dialog window keeps a 45-pixel
        // transparent margin.
        val inset = 45
        val builder = AlertDialog.Builder(context)
        // A layout resource wins over customView; if both are null the dialog has no custom view.
        if (layoutRes != null) {
            val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            builder.setView(li.inflate(layoutRes, null))

        } else {
            builder.setView(customView)
        }

        // Each button is added only when both its text and its listener are given.
        if (positiveText != null && positiveListener != null)
            builder.setPositiveButton(positiveText, positiveListener)

        if (negativeText != null && negativeListener != null)
            builder.setNegativeButton(negativeText, negativeListener)

        // The background is set after show because the dialog's window is only set up once it is
        // shown.
        val dialog = builder.show()

        val backGroundDrawable = InsetDrawable(ColorDrawable(Color.TRANSPARENT), inset)

        dialog.window?.setBackgroundDrawable(backGroundDrawable)
        return dialog
    }
}

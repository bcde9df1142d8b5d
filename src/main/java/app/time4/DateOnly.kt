/*
 * Shows a Date as year-month-day in English; the companion parse builds one from text using that
 * same pattern and locale by default.
 */
package app.time4

import dialog2.DateUtils
import java.util.Date
import java.util.Locale

class DateOnly(mDate: Date = Date()) : FormattedDate(mDate) {
    /**
     * Same Date object the superclass holds as date.
     */
    private val date2 = mDate

    override fun display() = DateUtils.format(this.date2, "yyyy-MM-dd", Locale.ENGLISH)

    companion object Factory {
        fun parse(
            s: String?,
            format: String = "yyyy-MM-dd",
            locale: Locale = Locale.ENGLISH,
        ): DateOnly? {
            // Null input, or a null result from DateUtils.parseDate, yields null.
            if (s == null) return null
            val date = DateUtils.parseDate(s, format, locale) ?: return null
            return DateOnly(date)
        }
    }
}

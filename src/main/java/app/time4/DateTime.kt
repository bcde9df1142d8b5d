/*
 * Shows a Date as year-month-day plus 24-hour hours, minutes and seconds, in English.
 */
package app.time4

import dialog2.DateUtils
import java.util.Date
import java.util.Locale

class DateTime(private val dateTime: Date) : FormattedDate(dateTime) {

    override fun display() = DateUtils.format(this.dateTime, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
}

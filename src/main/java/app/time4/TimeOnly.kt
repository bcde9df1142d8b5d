/*
 * Shows a Date as 24-hour hours and minutes only, in English.
 */
package app.time4

import dialog2.DateUtils
import java.util.Date
import java.util.Locale

class TimeOnly(private val time: Date) : FormattedDate(time) {
    override fun display() = DateUtils.format(this.time, "HH:mm", Locale.ENGLISH)
}

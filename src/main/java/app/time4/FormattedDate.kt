/*
 * Sealed base whose subclasses each choose a display pattern that toString returns; format and the
 * today, week and month checks delegate to DateUtils on the held Date.
 */
package app.time4

import dialog2.DateUtils
import java.io.Serializable
import java.util.Date
import java.util.Locale

sealed class FormattedDate(
    val date: Date,
) : Serializable {
    override fun toString() = display()

    fun format(
        format: String,
        locale: Locale = Locale.ENGLISH,
    ): String = DateUtils.format(this.date, format, locale)

    fun isToday() = DateUtils.isToday(this.date)

    fun isThisWeek() = DateUtils.isThisWeek(this.date)

    fun isThisMonth() = DateUtils.isThisMonth(this.date)

    abstract fun display(): String

    companion object
}

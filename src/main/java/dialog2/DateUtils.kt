/*
 * Stateless date helpers built on Calendar and SimpleDateFormat, working in the default time zone
 * and creating a fresh formatter or calendar on each call. The parsing helpers swallow failures,
 * printing the stack trace and returning null. The relative-day and period checks compare the
 * target's calendar fields with the current moment, so their answers change as time passes.
 */
package dialog2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    /**
     * Returns null for a null value or an unparsable one, otherwise the sign of Date.compareTo:
     * negative when the parsed value is earlier than target.
     */
    fun compareDate(
        value: String?,
        target: Date,
        format: String = "yyyy-MM-dd HH:mm:ss",
        locale: Locale = Locale.getDefault()
    ) : Int?{
        if (value == null) {
            return null
        }
        return try {
            val date = parseDate(value, format, locale)
            date?.compareTo(target)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun format(date: Date, format: String, locale: Locale = Locale.getDefault()): String {
        val formatter = SimpleDateFormat(format, locale)
        return formatter.format(date)
    }

    /**
     * A null date fails at the !! and is caught, so it returns null, as does a parse failure.
     */
    fun convertDateFormat(date: String?, oldFormat: String, format: String, locale: Locale): String? {
        return try {
            val newDate = parseDate(date!!, oldFormat, locale)
            val fmtDist = SimpleDateFormat(format, locale)
            fmtDist.format(newDate!!)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A null time gives an empty string rather than a formatted epoch.
     */
    fun formatMillis(timeInMillis : Long?, format : String, locale: Locale) : String {
        if (timeInMillis != null) {
            return format(Date(timeInMillis), format, locale)
        }else {
            return ""
        }
    }

    /**
     * TimeUnit.convert truncates toward zero: 36 hours gives 1, -36 hours gives -1, and a 23-hour
     * day across a clock change gives 0.
     */
    fun daysBetween(baseDate: Date, date2: Date): Long {
        val diffInMillis = date2.time - baseDate.time
        return TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * Matches on year and day-of-year in the default zone, so any time within today counts.
     */
    fun isToday(target: Date): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = target

        val today = Calendar.getInstance()

        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

    fun isTomorrow(target: Date): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = target

        val tomorrow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
        }

        return calendar.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)
    }

    fun isYesterday(target: Date): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = target

        val yesterday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1)
        }

        return calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
    }

    /** Same week of the same week-based year as now (the default locale's first day of week). */
    fun isThisWeek(target: Date): Boolean = isSamePeriod(target, Calendar.WEEK_OF_YEAR)

    fun isThisMonth(target: Date): Boolean = isSamePeriod(target, Calendar.MONTH)

    /**
     * For weeks, weekYear is compared instead of YEAR, so the last days of a year that fall in
     * week 1 of the next week-year still match.
     */
    private fun isSamePeriod(target: Date, field: Int): Boolean {
        val calendar = Calendar.getInstance().apply { time = target }
        val now = Calendar.getInstance()
        if (field == Calendar.WEEK_OF_YEAR && calendar.isWeekDateSupported && now.isWeekDateSupported) {
            return calendar.weekYear == now.weekYear && calendar.get(field) == now.get(field)
        }
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && calendar.get(field) == now.get(field)
    }

    /**
     * SimpleDateFormat is lenient by default and parses from the start of the text, so an
     * out-of-range month rolls over instead of failing.
     */
    fun parseDate(
        target: String,
        format: String = "yyyy-MM-dd HH:mm:ss",
        locale: Locale = Locale.getDefault()
    ): Date? {
        return try {
            val sdf = SimpleDateFormat(format, locale)
            sdf.parse(target)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The day's midnight in the default time zone, as startOfDay. */
    fun truncateToDay(date: Date): Date = date.startOfDay()

    /**
     * Sets the hour, minute, second and millisecond to zero in the default time zone.
     */
    fun Date.startOfDay(): Date {
        val calendar = Calendar.getInstance()
        calendar.time = this
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

}

/*
 * Builds a date from year, month and day, with the month zero-based as Calendar.MONTH expects and
 * the current time of day kept, then caches and returns it as a DateOnly. Calendar is lenient, so
 * day 31 of month 3 becomes the first day of month 4.
 */
package app.domain.usecase

import app.time4.DateOnly
import ru.ApiRepository
import java.util.Calendar

class SelectDateUseCase(
    private val repository: ApiRepository
) {
    fun execute(year: Int, month: Int, dayOfMonth: Int): DateOnly {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }

        val date = calendar.time
        val dateOnly = DateOnly(date)
        repository.cacheFilter(dateOnly)
        return dateOnly
    }
}

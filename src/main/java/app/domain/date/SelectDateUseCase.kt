/*
 * Saves a date picked by year, month and day as the repository's current date and returns it.
 */
package app.domain.date

import app.data.date.DateRepository
import app.time4.DateOnly
import java.util.Calendar

class SelectDateUseCase(
    private val repository: DateRepository
) {
    fun selectDate(year: Int, month: Int, dayOfMonth: Int): DateOnly {
        // Month is zero-based as Calendar expects, so 0 is January; the time of day is left at the
        // current time.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        val d = DateOnly(calendar.time)
        repository.save(d)
        return d
    }
}

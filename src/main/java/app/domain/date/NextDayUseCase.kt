/*
 * Moves the stored date forward one day, saves it and returns the new date.
 */
package app.domain.date

import app.data.date.DateRepository
import app.time4.DateOnly
import java.util.Calendar

class NextDayUseCase(
    private val repository: DateRepository
) {
    fun selectNextDay(): DateOnly {
        val dateOnly = repository.currentDate()
        val calendar = Calendar.getInstance().apply {
            time = dateOnly.date
            // Adding to DAY_OF_YEAR carries into month and year, e.g. Dec 31 becomes Jan 1 of the
            // next year.
            add(Calendar.DAY_OF_YEAR, 1)
        }
        val date = DateOnly(calendar.time)
        repository.save(date)
        return date
    }
}

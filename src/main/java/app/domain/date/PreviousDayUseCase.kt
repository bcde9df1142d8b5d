/*
 * Moves the stored date back one day, saves it and returns the new date.
 */
package app.domain.date

import app.data.date.DateRepository
import app.time4.DateOnly
import java.util.Calendar

class PreviousDayUseCase(
    private val repository: DateRepository
) {
    fun selectPreviousDay(): DateOnly {
        val dateOnly = repository.currentDate()
        val calendar = Calendar.getInstance().apply {
            time = dateOnly.date
            // Adding -1 borrows from month and year, e.g. Mar 1 becomes the last day of February.
            add(Calendar.DAY_OF_YEAR, -1)
        }
        val date = DateOnly(calendar.time)
        repository.save(date)
        return date
    }
}

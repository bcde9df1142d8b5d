/*
 * Builds a new Calendar set to the repository's stored current date on each call.
 */
package app.domain.date

import app.data.date.DateRepository
import java.util.Calendar

class CurrentDateUseCase(
    private val repository: DateRepository
) {
    fun getCurrentDate(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = repository.currentDate().date
        return calendar
    }
}

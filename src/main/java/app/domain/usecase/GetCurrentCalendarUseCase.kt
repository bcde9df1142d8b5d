/*
 * Returns a new default-zone Calendar on each call, set to the date of the repository's cached
 * filter.
 */
package app.domain.usecase

import ru.ApiRepository
import java.util.Calendar

class GetCurrentCalendarUseCase(
    private val repository: ApiRepository
) {
    fun execute(): Calendar {
        val selectedCalendar = Calendar.getInstance()
        selectedCalendar.time = repository.getCachedFilter().date

        return selectedCalendar
    }
}

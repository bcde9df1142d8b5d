/*
 * Moves the cached filter date forward one day in the default time zone, caches the result as a
 * DateOnly and returns it. Repeated calls keep advancing, and the last day of a year rolls into
 * the next year.
 */
package app.domain.usecase

import app.time4.DateOnly
import ru.ApiRepository
import java.util.Calendar

class GetTomorrowDateUseCase(
    private val repository: ApiRepository
) {
    fun execute(): DateOnly {
        val currentDate = repository.getCachedFilter().date
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        calendar.add(Calendar.DAY_OF_YEAR, 1) // Add one day

        val tomorrow = calendar.time
        val dateOnly = DateOnly(tomorrow)
        repository.cacheFilter(dateOnly)
        return dateOnly
    }
}

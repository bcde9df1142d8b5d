/*
 * Moves the cached filter date back one day in the default time zone, caches the result as a
 * DateOnly and returns it. add carries across boundaries, so the first of a month becomes the
 * previous month's last day.
 */
package app.domain.usecase

import app.time4.DateOnly
import ru.ApiRepository
import java.util.Calendar

class GetYesterdayDateUseCase(
    private val repository: ApiRepository
) {
    fun execute():DateOnly {
        val currentDate = repository.getCachedFilter().date
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        calendar.add(Calendar.DAY_OF_YEAR, -1) // Subtract one day

        val yesterday = calendar.time
        val dateOnly = DateOnly(yesterday)
        repository.cacheFilter(dateOnly)
        return dateOnly
    }
}

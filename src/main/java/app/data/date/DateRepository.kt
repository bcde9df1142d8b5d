package app.data.date

import app.time4.DateOnly

/** The day the driver's done-order history shows; the date use cases read and move it. */
interface DateRepository {
    fun currentDate(): DateOnly

    fun save(date: DateOnly)
}

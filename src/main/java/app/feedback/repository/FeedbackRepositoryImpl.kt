/*
 * Date repository that reads and writes the current date directly through the given
 * UiStateHolder's state property, keeping no copy of its own.
 */
package app.feedback.repository

import app.state3.UiStateHolder
import app.data.date.DateRepository
import app.time4.DateOnly

class FeedbackRepositoryImpl(private val localDataSource: UiStateHolder): DateRepository {
    override fun currentDate(): DateOnly = localDataSource.state

    override fun save(value: DateOnly) {localDataSource.state = value}
}

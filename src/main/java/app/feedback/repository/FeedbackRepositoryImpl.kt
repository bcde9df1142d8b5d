package app.feedback.repository

import app.state3.UiStateHolder
import app.domain.FeedbackRepository
import app.time4.DateOnly

/**
 * Stores nothing itself; the date is read from and written to the holder's state.
 */
class FeedbackRepositoryImpl(private val localDataSource: UiStateHolder): FeedbackRepository {
    override fun getDate(): DateOnly? = localDataSource.state

    override fun setDate(value: DateOnly) {localDataSource.state = value}
}

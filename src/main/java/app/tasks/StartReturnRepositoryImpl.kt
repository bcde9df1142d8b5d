/*
 * Starts a return task through the remote data source and returns its flow of request states as
 * is.
 */
package app.tasks

import app.sylavex.repository.StartReturnRepository
import app.sylavex.remote.StartReturnTasksRemoteDataSource
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

class StartReturnRepositoryImpl(
    private val startReturnRemoteSource: StartReturnTasksRemoteDataSource
) : StartReturnRepository {

    /**
     * With a Unit payload, only the request state and response wrapper report the outcome.
     */
    override suspend fun startReturn(taskId: Int): Flow<RequestState<BaseResponse<Unit>>> =
        startReturnRemoteSource.startReturnTask(taskId)
}

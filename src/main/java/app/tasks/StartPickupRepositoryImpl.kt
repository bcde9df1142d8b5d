/*
 * Starts a pickup task through the remote data source and returns its flow of request states as
 * is.
 */
package app.tasks

import app.sylavex.repository.StartPickupRepository
import app.sylavex.remote.StartPickupTasksRemoteDataSource
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

class StartPickupRepositoryImpl(
    private val startPickupRemoteSource: StartPickupTasksRemoteDataSource
) : StartPickupRepository {

    /**
     * With a Unit payload, only the request state and response wrapper report the outcome.
     */
    override suspend fun startPickup(taskId: Int): Flow<RequestState<BaseResponse<Unit>>> =
        startPickupRemoteSource.startPickup(taskId)
}

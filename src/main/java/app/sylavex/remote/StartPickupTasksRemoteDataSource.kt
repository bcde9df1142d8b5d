/*
 * Starts a pickup task by wrapping the task id in a StartPickupRequest and returning the Flow of
 * request states that the base apiRequest builds around the service call.
 */
package app.sylavex.remote

import app.datasource.BaseRemoteDataSource
import app.sylavex.api.StartPickupApiService
import kotlinx.coroutines.flow.Flow
import app.returns2.StartPickupRequest
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState

class StartPickupTasksRemoteDataSource(
    private val startPickupService: StartPickupApiService
) : BaseRemoteDataSource() {
    suspend fun startPickup(taskId: Int): Flow<RequestState<BaseResponse<Unit>>> {
        return apiRequest { startPickupService.startPickup(StartPickupRequest(taskId)) }
    }
}

package app.sylavex.remote

import app.datasource.BaseRemoteDataSource
import app.sylavex.api.StartPickupApiService
import app.flow.LocationResult2
import app.returns2.StartPickupRequest
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState

class StartPickupTasksRemoteDataSource(
    private val startPickupService: StartPickupApiService
) : BaseRemoteDataSource() {
    /**
     * Starts the pickup for taskId by wrapping it in StartPickupRequest, with the call run through
     * apiRequest.
     */
    suspend fun startPickup(taskId: Int): LocationResult2<RequestState<BaseResponse<Unit>>> {
        return apiRequest { startPickupService.startPickup(StartPickupRequest(taskId)) }
    }
}

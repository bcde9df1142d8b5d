/*
 * Starts a return task by wrapping the task id in a StartReturnRequest and returning the Flow of
 * request states that the inherited apiRequest builds around the service call.
 */
package app.sylavex.remote

import app.datasource.BaseRemoteDataSource
import app.sylavex.api.StartReturnApiService
import kotlinx.coroutines.flow.Flow
import app.returns2.StartReturnRequest
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState

class StartReturnTasksRemoteDataSource(
    private val startReturnService: StartReturnApiService
) : BaseRemoteDataSource() {

    suspend fun startReturnTask(taskId: Int): Flow<RequestState<BaseResponse<Unit>>> {
        return apiRequest { startReturnService.startReturnTask(StartReturnRequest(taskId)) }
    }
}

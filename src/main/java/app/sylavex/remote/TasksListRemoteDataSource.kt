/*
 * Remote source for the driver's task list and availability status. Each method passes its
 * arguments unchanged to TasksApiService inside apiRequest and returns the resulting Flow of
 * request states. Page and limit may be null, and forceCache goes straight to the service.
 */
package app.sylavex.remote

import app.datasource.BaseRemoteDataSource
import app.driver.model.DriverAvailableStatus
import app.sylavex.api.TasksApiService
import kotlinx.coroutines.flow.Flow
import app.returns2.TasksListResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState

class TasksListRemoteDataSource(
    private val apiService: TasksApiService
) : BaseRemoteDataSource() {

    suspend fun getTasks(
        page: Int?,
        limit: Int?,
        forceCache: Boolean
    ): Flow<RequestState<BaseResponse<TasksListResponse>>> {
        return apiRequest {
            apiService.getTasks(page, limit, forceCache)
        }
    }

    suspend fun updateDriverStatus(
        isAvailable: Boolean
    ): Flow<RequestState<BaseResponse<DriverAvailableStatus>>> {
        return apiRequest {
            apiService.updateDriverStatus(isAvailable)
        }
    }
}

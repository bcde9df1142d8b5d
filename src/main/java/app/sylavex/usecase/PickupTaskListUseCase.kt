/*
 * Loads the task list by delegating to the repository's driver-status update. The forceRefresh
 * flag is passed straight through, and the repository's request-state flow is returned unchanged.
 */
package app.sylavex.usecase

import app.driver.model.DriverAvailableStatus
import app.sylavex.repository.TasksListRepository
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

class PickupTaskListUseCase(private val repository: TasksListRepository) {
    suspend fun fetchTaskList(forceRefresh: Boolean): Flow<RequestState<BaseResponse<DriverAvailableStatus>>> =
        repository.updateDriverStatus(forceRefresh)
}

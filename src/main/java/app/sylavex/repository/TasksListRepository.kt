package app.sylavex.repository

import app.driver.model.DriverAvailableStatus
import app.returns2.TasksListResponse
import com.pelnero.datacore.data.model.User
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

/** The driver's task list, availability, stored user and the flags that shape the list. */
interface TasksListRepository {
    suspend fun updateDriverStatus(isAvailable: Boolean): Flow<RequestState<BaseResponse<DriverAvailableStatus>>>

    fun isCustomerInfoForSdEnabled(): Boolean

    fun isOrdersProgressInTasksPageEnabled(): Boolean

    fun getUser(): User

    fun isPickingModeEnabled(): Boolean

    /** The days (yyyy-MM-dd) whose feedback the driver has already given. */
    fun getTaskIds(): Set<String>

    fun isReturnTasksInTasksListEnabled(): Boolean

    fun isPickupRequestPopupEnabled(): Boolean

    suspend fun getTasksList(isPicking: Boolean, offset: Int?, limit: Int?): Flow<RequestState<BaseResponse<TasksListResponse>>>

    fun isSequenceForcingFlowEnabled(): Boolean
}

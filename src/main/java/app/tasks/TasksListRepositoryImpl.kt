/*
 * Serves the tasks screen from three sources: remote calls for task lists and driver status, the
 * user preference store for the user and stored data, and the feature flag client for toggles.
 * Flag and preference reads are synchronous. Remote calls return flows, and the driver-status flow
 * also writes to the preference store as results arrive.
 */
package app.tasks

import app.driver.model.DriverAvailableStatus
import app.sylavex.repository.TasksListRepository
import app.sylavex.remote.TasksListRemoteDataSource
import app.featureflags2.FeatureFlagClient
import app.returns2.TasksListResponse
import app.user.UserPreferenceStore
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal class TasksListRepositoryImpl(
    private val remoteDataSource: TasksListRemoteDataSource,
    private val localDataSource: UserPreferenceStore,
    private val launchDarkly: FeatureFlagClient
) : TasksListRepository {

    // Stores the new availability locally once the server confirms the update.
    override suspend fun updateDriverStatus(isAvailable: Boolean): Flow<RequestState<BaseResponse<DriverAvailableStatus>>> =
        remoteDataSource.updateDriverStatus(isAvailable).onEach {
            // Both checks are needed, because a Success state can still wrap a response that
            // reports failure; every other emission passes through unchanged with no local write.
            if (it is RequestState.Success && it.response.isSuccess)
                localDataSource.updateAvailableForNewTasks(isAvailable)
        }

    override fun isCustomerInfoForSdEnabled(): Boolean =
        launchDarkly.getBooleanFlag("enable-customer-info-for-SD", true)

    override fun isOrdersProgressInTasksPageEnabled(): Boolean =
        launchDarkly.getBooleanFlag("enable-orders-progress-in-tasks-page", true)

    override fun getUser() = localDataSource.getUser()

    /**
     * Leaving out the second argument relies on the client's default value, unlike the flags above
     * that pass true.
     */
    override fun isPickingModeEnabled(): Boolean =
        launchDarkly.getBooleanFlag(flag = "enable-picking-mode")

    override fun getTaskIds() = localDataSource.getFeedbackRatedDates()

    override fun isReturnTasksInTasksListEnabled() =
        launchDarkly.getBooleanFlag("enable-return-tasks-in-tasks-list-api", true)

    override fun isPickupRequestPopupEnabled(): Boolean =
        launchDarkly.getBooleanFlag("show-pickup-request-popup", true)

    /**
     * offset is sent as page and isPicking as forceCache; a null offset or limit is passed on
     * unchanged.
     */
    override suspend fun getTasksList(
        isPicking: Boolean,
        offset: Int?,
        limit: Int?
    ): Flow<RequestState<BaseResponse<TasksListResponse>>> =
        remoteDataSource.getTasks(page = offset, limit = limit, forceCache = isPicking)

    override fun isSequenceForcingFlowEnabled(): Boolean =
        launchDarkly.getBooleanFlag(flag = "enable-sequence-forcing-flow")
}

/*
 * Decides what happens when a driver picks a pickup task. An already active task opens the pickup
 * flow at once. A planned task is first moved to in progress through the start-task use case. That
 * use case's result stream drives the base view model's loading, error and message events, and on
 * success it opens the same pickup flow. Observers learn about the pickup flow through a
 * single-shot event exposed as pickupEventLiveData.
 */
package app.orderpickup

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.analytics3.PickupAnalytics
import app.base2.BaseViewModel
import app.delivery.status.FeatureFlagUseCase
import app.driver.model.Task as OrderTask
import app.driver.model.Task.PickupTask
import app.sylavex.usecase.PickupTaskActiveFilter
import app.sylavex.usecase.StartPickupTaskUseCase
import app.resources.StringRes2
import com.pelnero.operation.R
import app.shipment.model.LocalizedText
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.launch

class DriverOrderPickupTasksViewModel(
    private val shouldOpenPickupMode: PickupTaskActiveFilter,
    private val startPickupTask: StartPickupTaskUseCase,
    private val getBooleanFlagUseCase: FeatureFlagUseCase
) : BaseViewModel() {

    private val pickupEvent by lazy { SingleLiveEvent<PickupTask>() }
    val pickupEventLiveData: LiveData<PickupTask> get() = pickupEvent

    /**
     * The cast throws ClassCastException for any task that is not a PickupTask.
     */
    fun onTaskSelected(task: OrderTask) {
        task as PickupTask
        handleOrderTask(task)
    }

    /**
     * Tasks that are neither active nor planned are ignored.
     */
    private fun handleOrderTask(task: PickupTask) {
        if (shouldOpenPickupMode.isPickupTaskActive(task)) {
            startPickupFlow(task)
        } else if (task.status.isPlanned()) {
            trackTask(task)
            changeStatusToInProgress(task)
        }
    }

    private fun startPickupFlow(task: PickupTask) {
        setPickupStep(task.taskId)
        emitLiveEvent(pickupEvent, task)
    }

    private fun onStartPickupResult(state: RequestState<Boolean>, task: PickupTask) {
        when (state) {
            is RequestState.Loading -> showHideLoading(state.isLoading)
            is RequestState.Error -> applyDefaultErrorHandling(state.exception)
            is RequestState.Success -> {
                // A false response means the task was not started, so only the not-started message
                // is posted and no pickup event fires.
                if (state.response) {
                    errorEvent.postValue(LocalizedText(R.string.pickupStartedMessage))
                    startPickupFlow(task)
                } else {
                    errorEvent.postValue(LocalizedText(R.string.pickupNotStartedMessage))
                }
            }
        }
    }

    private fun trackTask(task: PickupTask) {
        PickupAnalytics.trackPickupTask(task.taskId)
    }

    private fun setPickupStep(step: Int) {
        PickupAnalytics.trackPickupStep(step)
    }

    private fun changeStatusToInProgress(task: PickupTask) {
        // Collection is tied to viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            startPickupTask(task).collect { result ->
                onStartPickupResult(result, task)
            }
        }
    }

    fun isMultiplePickupEnabled(): Boolean {
        return getBooleanFlagUseCase.isFeatureEnabled("enable-multiple-products-pickup")
    }

}

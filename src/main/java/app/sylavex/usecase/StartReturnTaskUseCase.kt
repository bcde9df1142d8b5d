/*
 * Starts a return task by its id through the repository and exposes the outcome as a Boolean
 * request-state flow. invoke wraps the repository's flow in StartReturnTaskFlow. When that flow is
 * collected, it routes every upstream state through StartReturnTaskFlowCollector. Loading and
 * error states keep their flag and exception, while a success is reduced to the response's
 * isSuccess value.
 */
package app.sylavex.usecase

import app.driver.model.Task
import app.sylavex.repository.StartReturnRepository
import app.error.ApiError
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartReturnTaskUseCase(
    private val startReturnTaskRepository: StartReturnRepository,
) {
    suspend operator fun invoke(returnTask: Task.ReturnTask): Flow<RequestState<Boolean>> =
        StartReturnTaskFlow(
            startReturnTaskRepository.startReturn(returnTask.taskId),
        )

    // Maps the start-task response states to the response's success flag.
    class StartReturnTaskFlow(
        private val upstream: Flow<RequestState<*>>,
    ) : Flow<RequestState<Boolean>> {
        override suspend fun collect(collector: FlowCollector<RequestState<Boolean>>) {
            upstream.collect(StartReturnTaskFlowCollector(collector))
        }
    }

    class StartReturnTaskFlowCollector(
        private val collector: FlowCollector<RequestState<Boolean>>,
    ) : FlowCollector<RequestState<*>> {
        override suspend fun emit(value: RequestState<*>) {
            when (value) {
                is RequestState.Loading -> collector.emit(RequestState.Loading(value.isLoading))
                is RequestState.Error -> collector.emit(RequestState.Error(value.exception))
                is RequestState.Success -> {
                    // The success payload must be a BaseResponse; any other type makes this cast
                    // throw a ClassCastException during collection.
                    val response = (value.response as BaseResponse<*>).isSuccess
                    collector.emit(RequestState.Success(response))
                }

                else -> {
                    // Any other RequestState subtype is reported as a generic ApiError.
                    collector.emit(RequestState.Error(ApiError()))
                }
            }
        }
    }
}

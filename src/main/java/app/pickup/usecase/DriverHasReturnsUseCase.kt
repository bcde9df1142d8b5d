/*
 * Reports as a stream of booleans whether the driver has an expected return, using the
 * repository's stock fetch. When the repository is not ready, hasReturns returns a single false at
 * once and never fetches. Otherwise the fetched flow is wrapped so that only Success states pass,
 * and each passing state is mapped to its hasExpectedReturn flag. Both wrappers are cold and run
 * only when the outer flow is collected.
 */
package app.pickup.usecase

import app.consent2.HasExpectedReturnResponse
import app.inventory4.InventoryRepository
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

/**
 * Use case for checking if the driver has an expected return.
 */
class DriverHasReturnsUseCase(private val repository: InventoryRepository) {
    /**
     * Fetches stock to determine if the driver has an expected return.
     * @return Flow<Boolean> indicating if there is an expected return
     */
    suspend fun hasReturns(): Flow<Boolean> {
        // If repository is not ready, return false
        if (!repository.isReady()) return flowOf(false)
        val stockFlow = repository.fetchStock()
        return DriverHasReturnsBooleanFlow(DriverHasReturnsFlow(stockFlow))
    }

    class DriverHasReturnsFlow(private val flow: Flow<RequestState<BaseResponse<HasExpectedReturnResponse>>>): Flow<RequestState<BaseResponse<HasExpectedReturnResponse>>> {
        override suspend fun collect(collector: FlowCollector<RequestState<BaseResponse<HasExpectedReturnResponse>>>) {
            flow.collect(DriverHasReturnsFilter(collector))
        }
        class DriverHasReturnsFilter<T>(private val collector: FlowCollector<T>): FlowCollector<T>{
            override suspend fun emit(value: T) {
                // Non-Success states are swallowed, so a failed fetch emits nothing rather than
                // false.
                when (value) {
                    is RequestState.Success<*> -> {
                        collector.emit(value)
                    }

                    else -> {
                        // No operation
                    }
                }
            }

        }
    }

    class DriverHasReturnsBooleanFlow(private val flow: Flow<RequestState<BaseResponse<HasExpectedReturnResponse>>>): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(DriverHasReturnsBooleanMapper(collector))
        }
        class DriverHasReturnsBooleanMapper(private val collector: FlowCollector<Boolean>): FlowCollector<RequestState<BaseResponse<HasExpectedReturnResponse>>>{
            override suspend fun emit(value: RequestState<BaseResponse<HasExpectedReturnResponse>>) {
                // The else branch is not reached through the filter, but it covers the mapper when
                // it is used on its own.
                val hasReturns = when (value) {
                    is RequestState.Success<*> -> {
                        val response = value.response as BaseResponse<*>
                        // A Success with a null result, or with a null flag, maps to false.
                        val result = response.result as HasExpectedReturnResponse?
                        result?.hasExpectedReturn ?: false
                    }
                    else -> false
                }
                collector.emit(hasReturns)
            }

        }
    }
}

/*
 * Turns the repository's stock fetch into a stream of booleans telling whether an expected return
 * exists. hasReturns wraps the fetched flow twice: the inner wrapper passes on only Success
 * states, and the outer one maps each state to the response's hasExpectedReturn flag. Nothing runs
 * until a collector collects the outer flow, which then collects the inner flow, which collects
 * the repository flow.
 */
package app.pickup.usecase

import app.consent2.HasExpectedReturnResponse
import app.inventory4.InventoryRepository
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoesDriverHaveReturnsUseCase(private val repository: InventoryRepository) {
    suspend fun hasReturns(): Flow<Boolean> {
            val stockFlow = repository.fetchStock()
            return DoesDriverHaveReturnsBooleanFlow(DoesDriverHaveReturnsFlow(flow = stockFlow))
    }

    class DoesDriverHaveReturnsFlow(
        private val flow: Flow<RequestState<BaseResponse<HasExpectedReturnResponse>>>
    ) : Flow<RequestState<BaseResponse<HasExpectedReturnResponse>>> {
        override suspend fun collect(collector: FlowCollector<RequestState<BaseResponse<HasExpectedReturnResponse>>>) {
            flow.collect(DoesDriverHaveReturnsFilter(collector))
        }

        class DoesDriverHaveReturnsFilter<T>(
            private val collector: FlowCollector<T>
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // Any state other than Success is dropped, which is what lets the mapper's
                // unchecked cast succeed.
                if (value is RequestState.Success<*>) {
                    collector.emit(value)
                }
            }
        }
    }

    class DoesDriverHaveReturnsBooleanFlow(
        private val flow: Flow<RequestState<BaseResponse<HasExpectedReturnResponse>>>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(DoesDriverHaveReturnsBooleanMapper(collector))
        }

        class DoesDriverHaveReturnsBooleanMapper(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<RequestState<BaseResponse<HasExpectedReturnResponse>>> {
            override suspend fun emit(value: RequestState<BaseResponse<HasExpectedReturnResponse>>) {
                // A null result yields false, so a Success whose result is null emits false.
                val hasReturns = (value as RequestState.Success<BaseResponse<HasExpectedReturnResponse>>).response.result?.hasExpectedReturn ?: false
                collector.emit(hasReturns)
            }
        }
    }
}

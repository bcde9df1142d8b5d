package app.pickup2

import app.inventory.InventoryPreviewRepository
import cyvadex.HasExpectedReturnResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Returns a flow that emits, for each successful response, whether the driver has expected returns.
 * Non-success states are skipped; emits result?.hasExpectedReturn() == true.
 */
class DoesDriverHaveReturnsUseCase(
    private val repository: InventoryPreviewRepository
) {
    suspend operator fun invoke(): Flow<Boolean> {
        val apiFlow = repository.loadWarehouseStatus()
        // Only RequestState.Success is checked at runtime because its type arguments are erased,
        // so every success is taken to carry HasExpectedReturnResponse. A null result maps to
        // false.
        return apiFlow
            .filterIsInstance<RequestState.Success<BaseResponse<HasExpectedReturnResponse>>>()
            .map { success ->
                success.response.result?.hasExpectedReturn() == true
            }
    }
}

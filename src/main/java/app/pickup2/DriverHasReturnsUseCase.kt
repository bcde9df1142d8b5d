package app.pickup2

import app.inventory.InventoryPreviewRepository
import cyvadex.HasExpectedReturnResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Emits false when the repository reports it is not syncing; otherwise emits,
 * for each successful response, whether the driver has expected returns.
 */
class DriverHasReturnsUseCase(
    private val repository: InventoryPreviewRepository
) {
    suspend operator fun invoke(): Flow<Boolean> {
        // When not syncing, nothing is loaded and the flow emits a single false.
        if (!repository.isSyncing()) return flowOf(false)

        val apiFlow = repository.loadWarehouseStatus()
        // Only the Success class is checked at runtime because type arguments are erased. A null
        // result maps to false.
        return apiFlow
            .filterIsInstance<RequestState.Success<BaseResponse<HasExpectedReturnResponse>>>()
            .map { success ->
                success.response.result?.hasExpectedReturn() == true
            }
    }


}

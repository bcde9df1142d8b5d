/*
 * Collects location, warehouse, count and page index from the shared inventory preview repository
 * and passes them, with package quantity diffs and the parsed quantity, to the stock-level loader.
 * The loader's flow is returned unchanged, except that each emitted state also logs a
 * confirm-pickup event. Without a warehouse, nothing is loaded.
 */
package app.pickup2

import app.analytics6.TaskEventTracker
import app.error.ApiError
import app.inventory.InventoryPreviewRepository
import app.inventory.InventoryStockFetcher
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ReceiveProductQuantityUseCase(
    private val repository: InventoryPreviewRepository,
    private val receiveProductRepository: InventoryStockFetcher,
    private val getNewlySelectedItemsForPickup: GetPackageQuantityDiffs,
) {
    operator suspend fun invoke(
        quantity: String?,
    ): Flow<RequestState<BaseResponse<Unit>>> {
        val location = repository.getLocation().first()
        val totalCount = repository.totalCount
        // With no warehouse, the result is a flow that emits a single error state.
        val warehouse = repository.getWarehouse() ?: return flow {
            emit(RequestState.Error(ApiError()))
        }
        // A null or non-numeric quantity such as "3a" becomes null instead of throwing.
        val inputQuantity = quantity?.toIntOrNull()

        return receiveProductRepository.loadStockLevels(
            getNewlySelectedItemsForPickup.getPackageQuantityDiffs(),
            totalCount,
            location?.latitude,
            location?.longitude,
            warehouse.id,
            repository.getPageIndex(),
            inputQuantity
        ).map { state ->
            reportPickupCount()
            state
        }
    }

    private fun reportPickupCount() {
        // This reads totalCount when each state is emitted, not the value captured at the start of
        // invoke.
        TaskEventTracker.logConfirmPickupClicked(
            taskId = repository.totalCount
        )
    }
}

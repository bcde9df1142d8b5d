/*
 * Sends a receive request for the current warehouse and logs once for each value the request flow
 * emits. The request combines the repository's last known location, page and warehouse with the
 * sort order and remaining count from the search params. Without a warehouse it returns a single
 * error state and makes no request.
 */
package app.pickup.usecase

import app.error.ApiError
import app.inventory4.InventoryRepository
import app.inventory4.SearchParams
import app.task.TaskManager
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class ReceiveProductQuantityUseCase(
    private val repository: InventoryRepository,
    private val receiveProductRepository: SearchParams,
    private val isFullPickupUseCase: IsPickupCompleteUseCase
) {
    private fun logReceiveQuantityInternal() {
        TaskManager.logReceive(
            partialQuantity = !isFullPickupUseCase.isPickupComplete(),
            area = receiveProductRepository.sortOrder,
            orders = receiveProductRepository.pageSize - receiveProductRepository.page
        )
    }

    suspend fun execute(): Flow<RequestState<BaseResponse<Unit>>> {
        // Waits for the first location value; a null location sends null coordinates.
        val location = repository.lastKnownLocation().first()
        val page = repository.page
        val warehouse = repository.warehouse

        if (warehouse == null) {
            // No warehouse selected: report an error state
            return flow { emit(RequestState.Error(ApiError())) }
        }

        val warehouseId = warehouse.id
        val sortOrder = receiveProductRepository.sortOrder
        // The remaining count is pageSize minus page, so pageSize 20 at page 5 gives 15; the
        // logger computes the same value.
        val remaining = receiveProductRepository.pageSize - receiveProductRepository.page

        return receiveProductRepository.fetchShops(
            sortOrder = sortOrder,
            orders = remaining,
            lat = location?.latitude,
            lon = location?.longitude,
            warehouseId = warehouseId,
            page = page
        ).onEach { logReceiveQuantityInternal() }
    }
}

/*
 * Sends the selected products for return through the repository, along with the driver's latest
 * location, the chosen warehouse and a numeric code. The repository's result flow is passed on as
 * is, except that a successful response marks the return as sent.
 */
package app.returnlist.usecase

import android.location.Location
import app.error.ApiError
import app.returnlist.repository.ReturnRepository
import app.returns.model.ReturnItemProductQuantity
import app.returns.model.ReturnProductsRequest
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class RequestProductsReturnUseCase(
    private val repository: ReturnRepository,
) {

    private suspend fun driverLocation(): Location {
        // Takes the first location the flow emits; if the flow completes empty, a blank Location
        // with 0.0 coordinates is used.
        return repository.getDriverLocationFlow().firstOrNull() ?: Location("")
    }

    private fun buildProductQuantities(): ArrayList<ReturnItemProductQuantity> {
        // Each selected product is paired with the return item of the same package id and sent
        // with the quantity still to return, e.g. 5 selected with 2 already returned gives 3.
        // Selections with no matching item are dropped.
        return repository.getSelectedProducts().mapNotNullTo(ArrayList()) { selectedProduct ->
            repository.returnItems.firstOrNull { it.packageId == selectedProduct.productId }
                ?.let {
                    ReturnItemProductQuantity(
                        it.packageId, it.selectedQuantity - it.totalReturn
                    )
                }
        }
    }

    /**
     * A code that is not a valid Int makes toInt throw NumberFormatException while the request is
     * built.
     */
    suspend operator fun invoke(code: String): Flow<RequestState<BaseResponse<Unit>>> {
        val location = driverLocation()
        val driverLatitude = location.latitude
        val driverLongitude = location.longitude

        val selectedWarehouse = repository.warehouse
        // Without a warehouse, a flow emitting a single error is returned and nothing is sent.
        return if (selectedWarehouse == null) {
            flow<RequestState<BaseResponse<Unit>>> { emit(RequestState.Error(ApiError())) }
        } else {
            repository.requestProductsReturn(
                ReturnProductsRequest(
                    returnTaskId = repository.currentPage,
                    packageList = buildProductQuantities(),
                    employeeId = repository.getEmployeeId(),
                    code = code.toInt(),
                    driverLat = driverLatitude,
                    driverLng = driverLongitude,
                    warehouse = selectedWarehouse.id
                )
            ).map { state ->
                if (state is RequestState.Success && state.response.isSuccess) {
                    // Runs only as the caller collects the flow, once for each successful state
                    // whose response reports success.
                    repository.markReturnSent()
                }
                state
            }
        }
    }
}

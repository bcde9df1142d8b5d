/*
 * Chooses which OTP request to send for a task based on its TaskType and returns the repository's
 * flow of request state. RETURN calls generateReturnOtp with the task and employee ids. PICKUP
 * builds a GeneratePickupOtpRequest from the task, the employee, the optional warehouse name and
 * the package list.
 */
package app.warehouse.domain

import app.error.ApiError
import app.warehouse.data.WarehouseRepository
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import pickup.GeneratePickupOtpRequest
import pickup.model.PickupProductQuantity
import pickup.model.TaskType

class WarehouseActionUseCase(
    private val repository: WarehouseRepository
) {

    suspend fun execute(
        pickupTaskId: Int,
        employeeId: Int,
        warehouse: Warehouse?,
        packagesList: List<PickupProductQuantity>?,
        taskType: TaskType,
    ): Flow<RequestState<BaseResponse<Unit>>> {

        // This when has no else, so each TaskType constant needs a branch here for the code to
        // compile.
        return when (taskType) {
            // warehouse and packagesList play no part in a RETURN.
            TaskType.RETURN -> repository.generateReturnOtp(
                taskId = pickupTaskId,
                returnEmployeeId = employeeId
            )

            TaskType.PICKUP -> {
                // A PICKUP with no package list gets an immediate one-item flow holding
                // RequestState.Error(ApiError()), and the repository is not called.
                if (packagesList == null)
                    return flowOf(RequestState.Error(ApiError()))
                // employeeId is sent as executorId, and warehouseName is null when no warehouse is
                // given.
                repository.generatePickupOtp(
                    request = GeneratePickupOtpRequest(
                        taskId = pickupTaskId,
                        executorId = employeeId,
                        warehouseName = warehouse?.name,
                        packagesList = packagesList
                    )
                )
            }
        }
    }
}

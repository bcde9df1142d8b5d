package orderdetails.usecase

import app.employee.Employee
import app.employee.EmployeesListRepository
import app.flow.LocationResult2
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import pickup.model.TaskType

class OrderDetailsUseCase(private val repository: EmployeesListRepository) {
    /**
     * Passes the order id and task type to the repository unchanged and returns its wrapped result
     * as is.
     */
    suspend fun getOrderItems(orderId: Int, taskType: TaskType): LocationResult2<RequestState<BaseResponse<ArrayList<Employee>>>> {
        return repository.getOrderItems(orderId, taskType)
    }
}

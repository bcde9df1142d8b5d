/*
 * Forwards an order id and task type unchanged to EmployeesListRepository.getEmployees and returns
 * its Flow of request states wrapping a list of employees.
 */
package orderdetails.usecase

import app.employee.Employee
import employees.domain.EmployeesListRepository
import kotlinx.coroutines.flow.Flow
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import pickup.model.TaskType

class OrderDetailsUseCase(private val repository: EmployeesListRepository) {
    suspend fun getOrderItems(orderId: Int, taskType: TaskType): Flow<RequestState<BaseResponse<ArrayList<Employee>>>> {
        return repository.getEmployees(orderId, taskType)
    }
}

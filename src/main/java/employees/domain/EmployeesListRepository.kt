package employees.domain

import app.employee.Employee
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import pickup.model.TaskType

/** The warehouse employees who may receive a task's handover. */
interface EmployeesListRepository {
    suspend fun getEmployees(taskId: Int, taskType: TaskType): Flow<RequestState<BaseResponse<ArrayList<Employee>>>>
}

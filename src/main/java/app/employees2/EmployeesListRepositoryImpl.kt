/*
 * Fetches the employee list for a task by handing the request straight to the remote data source,
 * so callers receive its flow of request states and employee responses unchanged.
 */
package app.employees2

import app.employee.Employee
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import employees.data.EmployeesListRemoteDataSource
import employees.domain.EmployeesListRepository
import kotlinx.coroutines.flow.Flow
import pickup.model.TaskType

class EmployeesListRepositoryImpl(
    private val employeesListRemoteDataSource: EmployeesListRemoteDataSource
) : EmployeesListRepository {

    /**
     * The taskId argument is sent as the data source's branchId.
     */
    override suspend fun getEmployees(
        taskId: Int,
        taskType: TaskType
    ): Flow<RequestState<BaseResponse<ArrayList<Employee>>>> =
        employeesListRemoteDataSource.getEmployeesList(
            branchId = taskId,
            taskType = taskType
        )
}

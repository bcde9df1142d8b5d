/*
 * Fetches a branch's employees for a task type. The base class's apiRequest wraps the call, so
 * callers receive it as a Flow of RequestState.
 */
package employees.data

import remote.DeliverOrderApi
import app.datasource.BaseRemoteDataSource
import app.employee.Employee
import kotlinx.coroutines.flow.Flow
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import pickup.model.TaskType

class EmployeesListRemoteDataSource(
    private val apiService: DeliverOrderApi
):BaseRemoteDataSource(){
    suspend fun getEmployeesList(
        branchId:Int,
        taskType: TaskType
    ):Flow<RequestState<BaseResponse<ArrayList<Employee>>>>{
        return apiRequest {
            // Used as an expression, this when must cover every TaskType, so adding a new value
            // stops compilation until it gets an endpoint here.
            when (taskType) {
                TaskType.RETURN -> {
                    apiService.getReturnEmployees(branchId)
                }
                TaskType.PICKUP -> {
                    apiService.getPickupEmployees(branchId)
                }
            }
        }
    }

}

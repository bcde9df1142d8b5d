/*
 * Models the employee screen's states as a closed set: a loaded list, loading with an optional
 * error, plain loading, or one selected employee.
 */
package app.employees.state

import app.employee.Employee
import app.shipment.model.LocalizedText

sealed class EmployeeState {

    class EmployeesLoaded(val employees: ArrayList<Employee>) : EmployeeState()

    class LoadingWithError(val isLoading: Boolean, val error: LocalizedText?) : EmployeeState()

    class LoadingState(val isLoading: Boolean) : EmployeeState()

    class EmployeeSelected(val employee: Employee) : EmployeeState()
}

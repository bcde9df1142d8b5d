/*
 * Loads the employee list for a target id and task type from the use case's flow, turns each
 * request state into an EmployeeState, and tracks which employee is marked selected. initialize
 * must be called first, because it sets targetId and the lateinit mTaskType that loadEmployees
 * reads. Collection runs on the IO dispatcher. All emissions go through sendState, which emits on
 * Main to a shared flow that observers read through state. The list kept from a successful
 * response is the same list that selectEmployee later changes.
 */
package employeeslist.viewmodel

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import app.employee.Employee
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pickup.model.TaskType
import app.employees.state.EmployeeState
import strings.EmployeeListStrings
import app.shipment.model.LocalizedText
import orderdetails.usecase.OrderDetailsUseCase

class EmployeeListViewModel(
    private val getEmployeesListUseCase: OrderDetailsUseCase
) : BaseViewModel() {

    /**
     * Set only by initialize; reading it earlier throws because it is lateinit.
     */
    private lateinit var mTaskType: TaskType

    /**
     * A null id from initialize becomes -1, and that value is passed to the use case unchanged.
     */
    private var targetId = -1
    /**
     * Assigned on every selectEmployee call, even when the employee was already selected.
     */
    lateinit var selectedEmployee: Employee
    private var employees = arrayListOf<Employee>()

    /**
     * State channel
     */
    private val stateChannel by lazy { MutableSharedFlow<EmployeeState>() }
    /**
     * Read-only view of stateChannel; with no replay, states sent while nothing collects are lost.
     */
    val state: SharedFlow<EmployeeState> get() = stateChannel

    /**
     * Init
     */
    fun initialize(id: Int?, taskType: TaskType) {
        targetId = id ?: -1
        mTaskType = taskType
        loadEmployees()
    }

    /**
     * Load employees
     */
    private fun loadEmployees() {
        // invokeOnCompletion receives null on normal completion, so a stack trace is printed only
        // when the job fails or is cancelled.
        viewModelScope.launch(Dispatchers.IO) {

            // Each RequestState from the use case is mapped to one or more EmployeeState
            // emissions.
            getEmployeesListUseCase.getOrderItems(
                targetId,
                mTaskType
            ).collect { state ->
                when (state) {

                    is RequestState.Error ->
                        sendState(
                            EmployeeState.LoadingWithError(
                                isLoading = true,
                                error = exceptionToMessage(
                                    state.exception
                                )
                            )
                        )

                    is RequestState.Loading ->
                        sendState(
                            EmployeeState.LoadingState(
                                state.isLoading
                            )
                        )

                    is RequestState.Success -> {
                        // Success defers to handleResponse, which decides between the empty-list
                        // error and the loaded list.
                        handleResponse(state.response)
                    }
                }
            }
        }.invokeOnCompletion { it?.printStackTrace() }
    }

    /**
     * Handle response
     */
    private fun handleResponse(response: BaseResponse<ArrayList<Employee>>) {
        // A null result and an empty list are treated the same: the noEmployees message is sent
        // and EmployeesLoaded is never emitted.
        if (response.result.isNullOrEmpty()) {

            sendState(
                EmployeeState.LoadingWithError(
                    isLoading = true,
                    error = LocalizedText(
                        EmployeeListStrings.noEmployees
                    )
                )
            )

            return // Guard clause for early exit when no employees found
        }

        // The error is cleared with isLoading false before the list is published.
        sendState(
            EmployeeState.LoadingWithError(
                isLoading = false, null
            )
        )

        // The stored reference is the response's own list, so selection flags changed later are
        // visible on the objects already sent in EmployeesLoaded.
        response.result?.let {
            employees = it
            sendState(EmployeeState.EmployeesLoaded(it))
        }
    }

    /**
     * Select employee
     */
    fun selectEmployee(employee: Employee) {

        selectedEmployee = employee

        // Looks for the employee currently flagged; selectEmployee clears the old flag before
        // setting a new one, so at most one is expected.
        val current =
            employees.firstOrNull {
                it.selected
            }

        // Picking the employee that is already selected sends no events.
        if (current == employee)
            return

        // The previous pick is unflagged and emitted first, so its row can be redrawn as
        // unselected.
        current?.apply {
            selected = false
            employees[
                employees.indexOf(this)
            ] = this

            sendState(
                EmployeeState.EmployeeSelected(
                    this
                )
            )
        }

        // For example, with A selected, choosing B sends EmployeeSelected(A) with selected false,
        // then EmployeeSelected(B) with selected true.
        employee.apply {
            selected = true

            employees[
                employees.indexOf(this)
            ] = this

            sendState(
                EmployeeState.EmployeeSelected(
                    this
                )
            )
        }
    }

    /**
     * Send state event
     */
    private fun sendState(state: EmployeeState) {
        viewModelScope.launch(Dispatchers.Main) {
            stateChannel.emit(state)
        }
    }
}

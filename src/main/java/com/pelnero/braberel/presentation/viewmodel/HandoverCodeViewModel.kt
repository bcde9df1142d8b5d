/*
 * setup stores the task's ids, warehouse, packages and type, then starts sendCode. sendCode runs
 * the warehouse action use case on the IO dispatcher and maps each RequestState to an OtpState:
 * Loading becomes Progress, Error becomes Error with a message, and Success becomes Loading(true)
 * plus a toast. resendOtp repeats the request with the values setup stored, so setup must run
 * first.
 */
package com.pelnero.braberel.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.warehouse.domain.WarehouseActionUseCase
import com.pelnero.braberel.presentation.state.OtpState
import com.pelnero.braberel.resources.HandoverCodeStrings
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import pickup.model.PickupProductQuantity
import pickup.model.TaskType

/**
 * The handover code sheet: on setup it has the backend send the task's code to the chosen employee,
 * and sends a new one on request. States are buffered until the sheet collects them.
 */
class HandoverCodeViewModel(private val warehouseActionUseCase: WarehouseActionUseCase) : BaseViewModel() {

    /**
     * These are placeholders until setup runs, so a request made before setup would send -1 ids,
     * no warehouse or packages, and RETURN.
     */
    private var employeeId = -1
    private var taskId = -1
    private var warehouse: Warehouse? = null
    private var packages: ArrayList<PickupProductQuantity>? = null
    private var taskType = TaskType.RETURN

    private val states = Channel<OtpState>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each state to one collector only, so two collectors would split the
     * states between them.
     */
    val otpState: Flow<OtpState> = states.receiveAsFlow()

    private val toastRes = SingleLiveEvent<Int>()
    private val toastMessage = SingleLiveEvent<String>()
    fun toastResEvent(): LiveData<Int> = toastRes
    fun toastMessageEvent(): LiveData<String> = toastMessage

    fun setup(employeeId: Int, taskId: Int, warehouse: Warehouse?, packages: ArrayList<PickupProductQuantity>?, taskType: TaskType) {
        this.employeeId = employeeId
        this.taskId = taskId
        this.warehouse = warehouse
        this.packages = packages
        this.taskType = taskType
        sendCode()
    }

    /** A code submitted once the resend countdown is over has run out. */
    fun onOtpSubmitted(minutes: Long, seconds: Long) {
        // Both parts must be zero or below: 0 min 5 s sends nothing, while 0 min 0 s sends
        // Expired. trySend never suspends and drops the state if the buffer is full.
        if (minutes <= 0 && seconds <= 0) states.trySend(OtpState.Expired)
    }

    /**
     * The remaining time is ignored, and every call starts a new request with the stored setup
     * values.
     */
    fun resendOtp(minutes: Long, seconds: Long) = sendCode()

    private fun sendCode() {
        viewModelScope.launch(Dispatchers.IO) {
            warehouseActionUseCase.execute(taskId, employeeId, warehouse, packages, taskType).collect { state ->
                when (state) {
                    is RequestState.Loading -> states.send(OtpState.Progress(state.isLoading))
                    is RequestState.Error -> states.send(OtpState.Error(exceptionToMessage(state.exception)))
                    is RequestState.Success -> {
                        // A new code restarts the resend countdown.
                        states.send(OtpState.Loading(true))
                        val message = state.response.message
                        // A null or blank server message falls back to the codeSent resource, so a
                        // message of only spaces shows codeSent. postValue is used because this
                        // runs on the IO dispatcher.
                        if (message.isNullOrBlank()) toastRes.postValue(HandoverCodeStrings.codeSent) else toastMessage.postValue(message)
                    }
                }
            }
        }
    }
}

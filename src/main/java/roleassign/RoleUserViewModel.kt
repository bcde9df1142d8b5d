/*
 * Lists the users who hold a given role, page by page, and can add a user to a role or assign and
 * unassign a shipment for that role. Each network call runs on the IO scheduler, delivers on the
 * main scheduler, is wrapped in addDisposable, and reports its outcome through one-shot events or
 * API error handling. setRole must come before loadRecords. The selection state is read by
 * loadRecords to mark a matching row and by assignRoleUser to pick the account id.
 */
package roleassign

import app.base2.BaseListViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.network.api.OperationApi
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.RoleUser
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.remote.apiResponse.MessageResponse
import com.pelnero.datacore.data.remote.apiResponse.MultiBasePaginationResponse
import com.pelnero.datacore.data.remote.apiResponse.SingleBaseResponse

class RoleUserViewModel(private val dataManger: OperationApi, private val scheduler: SchedulerProvider) :
    BaseListViewModel<RoleUser>() {
    //***************************************** Initialization ***********************************//
    private var selectedUser: RoleUser? = null
    /**
     * A selection by id alone. loadRecords matches a row against either this or selectedUser.
     */
    private var selectedUserId: Int? = null
    /**
     * This is read by loadRecords, so loading before setRole throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var role: String
    /**
     * Stays null until setStatusFilter is called, and it is passed to getRoleUsers as is.
     */
    private var statusFilter: Int? = null

    val addSuccess = SingleLiveEvent<Boolean>()
    val assignSuccess = SingleLiveEvent<Boolean>()
    val unassignSuccess = SingleLiveEvent<Boolean>()
    //********************************************************************************************//


    //******************************************* Logic Methods **********************************//
    fun addNewRoleUser(role: String, name: String, phone: String, accountId: Int) {
        dismissEvent.clearValue()

        addDisposable {
            dataManger.updateUserRole(
                name,
                phone,
                role, accountId
            )
                .subscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainScheduler())
                .subscribe({ response: SingleBaseResponse<User> ->
                    finishEvent.clearValue()
                    toastEvent.setValue(response.message)
                    // The server message is toasted on both outcomes, but addSuccess fires only
                    // when status is true.
                    if (response.status) {
                        addSuccess.postValue(true)
                    }
                }) { t: Throwable ->
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(t, this@RoleUserViewModel)
                }
        }
    }

    fun assignRoleUser(role: String, shipmentId: Int) {
        // With no selected user, or one without an id, this returns without firing any event or
        // request.
        if (selectedUser == null || selectedUser!!.id == null) return
        val accountId: Int = selectedUser!!.id!!

        dismissEvent.clearValue()

        addDisposable {
            dataManger.assignShipment(
                role, shipmentId, accountId
            )
                .subscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainScheduler())
                .subscribe({ response: MessageResponse? ->
                    finishEvent.clearValue()
                    // Fires on any successful emission, and the response body is not inspected.
                    assignSuccess.postValue(true)
                }) { t: Throwable ->
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(t, this@RoleUserViewModel)
                }
        }
    }

    fun unAssignShipment(role: String, shipmentId: Int) {
        dismissEvent.clearValue()

        addDisposable {
            dataManger.unassignShipment(
                role, shipmentId
            )
                .subscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainScheduler())
                .subscribe({ response: MessageResponse ->
                    finishEvent.clearValue()
                    // Unlike assignRoleUser, this toasts the server message before signalling
                    // success.
                    toastEvent.setValue(response.message)
                    unassignSuccess.postValue(true)
                }) { t: Throwable ->
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(t, this@RoleUserViewModel)
                }
        }
    }

    override fun loadRecords(searchQuery: String?) {
        if (!canLoadPage(searchQuery)) return
        // setLoading(false) runs in doFinally below, so loading ends on both success and error.
        setLoading(true)

        addDisposable {
            dataManger.getRoleUsers(
                role,
                statusFilter,
                if (searchQuery == null) pagingHelper.lastInput else searchQuery,
                pagingHelper.attemptNumber,
                pagingHelper.maxAttempts
            )
                .subscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainScheduler())
                .map { response: MultiBasePaginationResponse<RoleUser> ->
                    // Mark the first user that matches the current selection
                    if (selectedUser != null || selectedUserId != null) {
                        // For example, with selectedUser id 7 and selectedUserId 9 on a page
                        // holding ids 3, 9, 7, only id 9 is marked, because the loop stops at the
                        // first match.
                        if (!response.result.isNullOrEmpty()) {
                            for (user in response.result!!) {
                                if (user.id == selectedUser?.id || user.id == selectedUserId) {
                                    user.isSelected = true
                                    break
                                }
                            }
                        }
                    }
                    // The result list is changed in place, so handlePaginationResponse receives
                    // the marked rows.
                    return@map response
                }
                .doFinally { setLoading(false) }
                .subscribe({ response: MultiBasePaginationResponse<RoleUser> ->
                    handlePaginationResponse(
                        searchQuery,
                        response
                    )
                }) { t: Throwable -> CommonUtils.handleApiError(t, this@RoleUserViewModel) }
        }
    }
    //********************************************************************************************//


    //************************************** Setters and Getters *********************************//
    fun setRole(role: String) {
        this.role = role
    }

    fun setSelectedUser(roleUser: RoleUser) {
        // Clearing the id means an explicit pick is matched only by this object's id in
        // loadRecords.
        this.selectedUserId = null
        this.selectedUser = roleUser
    }

    fun getSelectedUser(): RoleUser? {
        return selectedUser
    }

    fun setStatusFilter(statusFilter: Int) {
        this.statusFilter = statusFilter
    }

    /**
     * This does not clear selectedUser, so after both setters have run, rows can match either
     * value.
     */
    fun setSelectedUserId(selectedUserId: Int?) {
        this.selectedUserId = selectedUserId
    }
    //********************************************************************************************//
}

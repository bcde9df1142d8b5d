/*
 * Lets the user pick who fills one role on a shipment, either shopper or driver, from a paged,
 * searchable list of users in the shipment's branch. onCreate reads the shipment and current
 * assignees from the intent, then configures the view model with the role and branch. It then
 * marks any current assignee as selected, wires observers, listeners and search, requests the
 * first page and builds the list. Pages from recordsLiveData are appended to the roles list, which
 * the adapter shows. A row click stores the choice in the view model. Assign or unassign success
 * posts AssignedShipment on EventBus and closes the screen.
 */
package com.pelnero.operation.ui.assignRoles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import app.adduser.AddRoleUserDialog
import app.adduser.ConfirmUnassignedDialog
import app.base2.BaseActivity
import app.common.CommonUtils
import app.events.EventBus
import app.bitmap.setVisible as show
import app.paging.LoadMoreScrollListener
import roleassign.RoleUserViewModel
import app.shipment.model.AssignedShipment
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.RoleUser
import com.pelnero.operation.R
import com.pelnero.operation.databinding.ActivityAssignRoleBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AssignRolesActivity : BaseActivity<RoleUserViewModel, ActivityAssignRoleBinding>(), AssignRolesAdapter.ItemClickListener {
    override fun createViewModel() = viewModel

    override fun getBindingInflater(): (LayoutInflater) -> ActivityAssignRoleBinding {
        return ActivityAssignRoleBinding::inflate
    }

    /**
     * Current assignee ids from the intent, where 0 means nobody is assigned; preselectRole,
     * updateViewForRole and onRoleClick all compare against them.
     */
    private var shopperId: Int = 0
    private var driverId: Int = 0
    private var branchId: Int = 0
    var shipmentId: Int = 0
        private set
    private var branchName: String = ""
    /**
     * Only "Shopper" and "Driver" have branches in the when blocks below, so any other ROLE value
     * skips the role-specific hints, titles, preselection and done-button logic.
     */
    private var role: String = "Shopper"
    private val viewModel: RoleUserViewModel by viewModel()
    private lateinit var assignAdapter: AssignRolesAdapter
    var assignDialog: AddRoleUserDialog? = null
        private set

    /**
     * The same ArrayList is handed to AssignRolesAdapter, so every change here must be followed by
     * a matching notify call on assignAdapter.
     */
    private val roles: ArrayList<RoleUser> = arrayListOf()

    fun getRoleName(): String = role

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("ROLE")) {
            // When ROLE is present, SHIPMENT_BRANCH_NAME must also be present or the !! on
            // branchName throws; missing int extras fall back to 0.
            role = intent.getStringExtra("ROLE")!!
            shipmentId = intent.getIntExtra("SHIPMENT_ID", 0)
            shopperId = intent.getIntExtra("SHIPMENT_SHOPPER", 0)
            driverId = intent.getIntExtra("SHIPMENT_DRIVER", 0)
            branchId = intent.getIntExtra("SHIPMENT_BRANCH", 0)
            branchName = intent.getStringExtra("SHIPMENT_BRANCH_NAME")!!
            updateViewForRole()
        } else {
            finish()
            viewModel.messageResIdEvent.value = R.string.unknown_error
        }

        // Role and filter are set before the first loadRecords call further down, so the first
        // page is requested with them already in place.
        viewModel.setRole(role)
        viewModel.setStatusFilter(branchId)
        preselectRole()
        observeViewModel()
        setupClickListeners()
        setupSearch()
        viewModel.loadRecords()
        setupRecyclerView()
    }

    /**
     * Passes the existing assignee to the view model so it starts out selected; an id of 0 is
     * skipped, leaving no selection.
     */
    private fun preselectRole() {
        when (role) {
            "Driver" -> if (driverId != 0) {
                viewModel.setSelectedUserId(driverId)
            }

            "Shopper" -> if (shopperId != 0) {
                viewModel.setSelectedUserId(shopperId)
            }
        }
    }

    private fun setupRecyclerView() {
        assignAdapter = AssignRolesAdapter(roles, this)
        binding.rvFilters.setHasFixedSize(true)
        binding.rvFilters.layoutManager = LinearLayoutManager(this)
        binding.rvFilters.adapter = assignAdapter
        binding.rvFilters.addOnScrollListener(scrollListener)
        // The search bar stays hidden until the records observer has at least one row to show.
        binding.searchView.searchRL.visibility = View.GONE
        when (role) {
            "Shopper" -> {
                binding.emptyView.emptyText.setText(R.string.no_shoppers_found)
            }

            "Driver" -> {
                binding.emptyView.emptyText.setText(R.string.no_drivers_found)
            }
        }
        binding.rvFilters.setEmptyView(binding.emptyView.emptyText)
    }

    /**
     * Requests the next page when the list nears its end; no query is passed here, unlike the
     * search action. resetPreviousTotal is called whenever the list is cleared so paging starts
     * counting again.
     */
    private val scrollListener: LoadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.loadRecords()
        }
    }

    private fun observeViewModel() {
        viewModel.addSuccess.observe(this) { assigned: Boolean ->
            if (assigned) {
                // assignDialog is kept in a field so this observer can close it after a user is
                // added. The list is then fetched again from its first page.
                assignDialog?.dismiss()
                viewModel.reload()
            }
        }

        viewModel.assignSuccess.observe(this) { assigned: Boolean ->
            if (assigned) {
                viewModel.messageResIdEvent.value = R.string.assigned_success
                // The selected user is read back from the view model, so the event carries whoever
                // was chosen through onRoleClick.
                EventBus.post(
                    AssignedShipment(
                        viewModel.getSelectedUser(), getRoleName(), shipmentId
                    )
                )
                finish()
            }
        }

        viewModel.unassignSuccess.observe(this) { assigned: Boolean ->
            if (assigned) {
                // Uses the same event type as assignment but without a user, so receivers get only
                // the role and shipment id.
                EventBus.post(AssignedShipment(assignedType = getRoleName(), shipmentId = shipmentId))
                finish()
            }
        }

        viewModel.recordsLiveData.observe(this) { users ->
            if (viewModel.hasMorePages()) {
                val sizeBefore = roles.size
                roles.clear()
                assignAdapter.notifyItemRangeRemoved(0, sizeBefore)
                scrollListener.resetPreviousTotal()
            }
            // New rows are appended at the current end, e.g. 20 rows present and 10 arriving gives
            // notifyItemRangeInserted(20, 10), so only the new rows are animated.
            val posStart = roles.size
            roles.addAll(users)
            assignAdapter.notifyItemRangeInserted(posStart, users.size)
            if (roles.size > 0) binding.searchView.searchRL.show()
        }
        viewModel.progressEvent.observe(this) {
            setLoadMoreVisible(it)
        }
    }

    private fun setupSearch() {
        // Searches only on the keyboard's search action and returns true to consume it. The clear
        // icon fades in only if it is not already visible, avoiding a repeat animation, and fades
        // out when the query is empty.
        binding.searchView.searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val logsStringText = binding.searchView.searchEditText.text.toString()
                viewModel.loadRecords(logsStringText)
                if (logsStringText.isNotEmpty() && binding.searchView.clearSearchImg.visibility != View.VISIBLE) {
                    CommonUtils.showWithFadeIn(binding.searchView.clearSearchImg)
                } else if (logsStringText.isEmpty()) {
                    CommonUtils.hideWithFadeOut(binding.searchView.clearSearchImg)
                }
                true
            } else {
                false
            }
        }
        // Clearing empties the text and reloads without any query, so the full list comes back.
        binding.searchView.clearSearchImg.setOnClickListener {
            binding.searchView.searchEditText.text.clear()
            CommonUtils.hideWithFadeOut(binding.searchView.clearSearchImg)
            viewModel.reload()
        }
    }

    private fun setupClickListeners() {
        binding.backBtn.setOnClickListener { finish() }
        binding.addDriverIB.setOnClickListener {
            assignDialog = AddRoleUserDialog.newInstance(branchId, branchName, role)
            assignDialog!!.show(supportFragmentManager, AddRoleUserDialog.TAG)
        }
        binding.removeAssignedDriverIB.setOnClickListener {
            ConfirmUnassignedDialog.newInstance(shipmentId, role)
                .show(supportFragmentManager, ConfirmUnassignedDialog.getTag())
        }
        // Assignment needs a connection and a selected user with a non-null id. That id is only
        // checked here; assignRoleUser receives just the role and shipment id.
        binding.btnDoneEdit.setOnClickListener {
            if (ConnectivityReceiver.isConnected(this)) {
                viewModel.getSelectedUser()?.id?.let {
                    viewModel.assignRoleUser(
                        role, shipmentId
                    )
                }
            } else  viewModel.messageResIdEvent.value = R.string.label_no_connection
        }
    }

    private fun setLoadMoreVisible(visible: Boolean) {
        binding.flLoadMoreProgress.llLoading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The remove button appears only when the role already has an assignee, i.e. a non-zero
     * shopperId or driverId.
     */
    private fun updateViewForRole() {
        when (role) {
            "Shopper" -> {
                binding.searchView.searchEditText.setHint(getString(R.string.search_for_shopper))
                binding.tvToolbarTitle.text = getString(R.string.assign_shopper)
                if (shopperId != 0) {
                    binding.removeAssignedDriverIB.visibility = View.VISIBLE
                } else {
                    binding.removeAssignedDriverIB.visibility = View.GONE
                }
            }

            "Driver" -> {
                binding.searchView.searchEditText.setHint(getString(R.string.search_for_driver))
                binding.tvToolbarTitle.text = getString(R.string.assign_driver)
                if (driverId != 0) {
                    binding.removeAssignedDriverIB.visibility = View.VISIBLE
                } else {
                    binding.removeAssignedDriverIB.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The done button shows only when the clicked user differs from the current assignee. For
     * example, with shopperId 7, clicking user 7 hides it, while user 9 or a user with a null id
     * shows it.
     */
    override fun onRoleClick(roleUser: RoleUser, position: Int) {
        viewModel.setSelectedUser(roleUser)
        when (role) {
            "Shopper" -> if ((roleUser.id == null) || (roleUser.id != shopperId)) {
                binding.btnDoneEdit.visibility = View.VISIBLE
            } else {
                binding.btnDoneEdit.visibility = View.GONE
            }

            "Driver" -> if ((roleUser.id== null) || (roleUser.id != driverId)) {
                binding.btnDoneEdit.visibility = View.VISIBLE
            } else {
                binding.btnDoneEdit.visibility = View.GONE
            }
        }
    }
}

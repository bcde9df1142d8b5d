/*
 * Shows a paged list of shipments for one status group, with a horizontal strip of time intervals
 * above it that narrows the list. The fragment type read from the arguments decides which status
 * (NEW, PAST_PREPARE or DELIVERED) is used both to fetch intervals and to fetch shipments. Each
 * new interval list resets the selection and loads page 1, and scrolling then asks for further
 * pages while pages remain. Page, interval, loading and error results arrive through the view
 * model's LiveData, while EventBus notifications either refetch the intervals or patch one row in
 * place. Visibility flags in SelectionViewModel follow onResume/onPause, and the Koin module is
 * loaded on initialize and unloaded with the binding.
 */
package app.shipment.intervals

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseViewModelFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import common.SelectionViewModel
import app.di2.shipmentsModule
import app.events.EventBus
import app.paging.LoadMoreScrollListener
import app.shipment.model.AssignedShipment
import app.shipment.model.LocalizedText
import app.shipment.model.ShipmentChangeStatus
import app.shipment.model.ShipmentStatusWithPrepare
import app.time4.TimeOnly
import app.ui.AssignedRolesFragment
import viewmodel.StatsViewModel
import app.viewmodel.session.ShipmentFilterViewModel
import com.pelnero.datacore.data.model.NotificationItem
import com.pelnero.datacore.data.model.ShipmentData
import com.pelnero.datacore.data.model.ShipmentInterval
import com.pelnero.operation.R
import com.pelnero.operation.databinding.FragmentShipmentsBinding
import com.pelnero.operation.ui.shipmentDetails.ShipmentDetailsActivity
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.runOnUiThread
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class ShipmentsFragment :
    BaseViewModelFragment<ShipmentIntervalViewModel, FragmentShipmentsBinding>(),
    ShipmentListAdapter.ShipmentClickListener,
    IntervalAdapter.OnIntervalClickListener {

    override val viewModel: ShipmentIntervalViewModel by viewModel()
    /**
     * EventBus subscriptions; observeViewModel disposes and refills this list, and onDestroy
     * disposes whatever is left.
     */
    private var disposables = ArrayList<Disposable>()
    private lateinit var shipmentsListAdapter: ShipmentListAdapter
    /**
     * Remembers the last assignment dialog opened from onShipmentAction, so AssignedShipment
     * events can update it while it is visible.
     */
    var shipmentDialog: AssignedRolesFragment? = null
        private set
    /**
     * The same list instance is handed to ShipmentListAdapter, so the rows change by mutating this
     * list and then notifying the adapter.
     */
    private var shipments = ArrayList<ShipmentData>()
    /**
     * Paging state copied from the latest shipment response; onLoadMore compares the two.
     */
    private var totalPages = 1
    private var currentPage = 0
    /**
     * Read from the "FRAGMENT_TYPE" argument in onAttach and stays 1 when there are no arguments.
     * Types 1, 4 and 6 use NEW, 2, 5 and 7 use PAST_PREPARE, and 3 uses DELIVERED.
     */
    var fragmentType = 1
        private set
    /**
     * Shared with IntervalAdapter; index 0 holds an added entry whose count is the total of all
     * real intervals, and the fetched intervals follow it.
     */
    private var intervals = ArrayList<ShipmentInterval>()
    private lateinit var intervalsAdapter: IntervalAdapter
    /**
     * 0 selects the added total entry, which means no time bounds on the shipment query.
     */
    private var selectedIntervalIndex = 0

    /**
     * Requests the next page only while pages remain: with currentPage 2 and totalPages 3 it loads
     * page 3, and at currentPage 3 it does nothing.
     */
    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            val nextPage = currentPage + 1
            if (nextPage <= totalPages) {
                loadShipments(page = nextPage, isLoadMore = true)
            }
        }
    }

    companion object {
        /**
         * Stores the type under the key that onAttach reads back.
         */
        fun newInstance(fragmentType: Int): ShipmentsFragment {
            return ShipmentsFragment().apply {
                arguments = Bundle().apply {
                    putInt("FRAGMENT_TYPE", fragmentType)
                }
            }
        }
    }

    /**
     * Only fetches intervals for the type's status and never loads shipments here; the
     * shipmentIntervals observer reacts to the result by clearing the list and loading page 1. A
     * type outside 1..7 sends no request.
     */
    private fun updateStatusFilter() {
        when (fragmentType) {
            1 -> {
                viewModel.fetchIntervals(ShipmentStatusWithPrepare.NEW)

            }

            2 -> {
                viewModel.fetchIntervals(ShipmentStatusWithPrepare.PAST_PREPARE)
            }

            3 -> {
                viewModel.fetchIntervals(ShipmentStatusWithPrepare.DELIVERED)
            }

            4 -> {
                viewModel.fetchIntervals(ShipmentStatusWithPrepare.NEW)
            }

            5 -> {
                viewModel.fetchIntervals(ShipmentStatusWithPrepare.PAST_PREPARE)
            }

            6 -> {
                viewModel.fetchIntervals(ShipmentStatusWithPrepare.NEW)
            }

            7 -> {
                viewModel.fetchIntervals(ShipmentStatusWithPrepare.PAST_PREPARE)
            }
        }
    }

    /**
     * An index of 0, or one past the end of a shorter interval list, sends null bounds. For
     * example, with intervals [total, A, B], index 2 sends B's start and end times.
     */
    private fun loadShipments(page: Int = 1, isLoadMore: Boolean = false) {
        val startTime: TimeOnly?
        val endTime: TimeOnly?
        if (selectedIntervalIndex == 0 || selectedIntervalIndex >= intervals.size) {
            startTime = null
            endTime = null
        } else {
            startTime = intervals[selectedIntervalIndex].intervalStartTime
            endTime = intervals[selectedIntervalIndex].intervalEndTime
        }
        // The same type-to-status mapping as updateStatusFilter, so the shipments match the
        // intervals shown.
        when (fragmentType) {
            1, 4,
            6 -> {
                viewModel.fetchShipments(
                    ShipmentStatusWithPrepare.NEW,
                    page,
                    startTime,
                    endTime,
                    isLoadMore
                )
            }

            2, 5,
            7 -> {
                viewModel.fetchShipments(
                    ShipmentStatusWithPrepare.PAST_PREPARE,
                    page,
                    startTime,
                    endTime,
                    isLoadMore
                )
            }

            3 -> {
                viewModel.fetchShipments(
                    ShipmentStatusWithPrepare.DELIVERED,
                    page,
                    startTime,
                    endTime,
                    isLoadMore
                )
            }
        }
        // Page 1 starts a new list, so the scroll listener's remembered item count is reset and
        // load-more triggers again.
        if (page == 1)
            scrollListener.resetPreviousTotal()
    }

    /**
     * Types 4 and 5 refetch on every notification. The other types refetch when either the new
     * status (title) or the previous status belongs to one of their groups, so a tab refreshes
     * both when a shipment arrives and when it leaves. For example, title "delivered" with
     * previousStatus "on_the_way" refreshes types 3 and 7 from the title and types 2 and 6 from
     * the previous status; one notification can refetch the same tab twice.
     */
    private fun handleNotification(notification: NotificationItem) {

        if (fragmentType == 4 || fragmentType == 5) {
            updateStatusFilter()
        } else {
            notification.title?.let { statusKey ->
                when(statusKey){
                    "new", "confirmed" -> {
                        if (fragmentType == 1)
                            updateStatusFilter()
                        else if (fragmentType == 6) {
                            updateStatusFilter()
                        }

                    }
                    "under_preparation", "ready_for_preparation",
                         "on_the_way", "ready_for_delivery" -> {
                        if (fragmentType == 2)
                            updateStatusFilter()
                        else if (fragmentType == 6 || fragmentType == 7) {
                            updateStatusFilter()
                        }
                    }
                    "delivered",
                    "cancelled" -> {
                        if (fragmentType == 3)
                            updateStatusFilter()
                        else if (fragmentType == 7) {
                            updateStatusFilter()
                        }
                    }

                }
            }

            // Unlike the title check above, type 7 is not refreshed here for the preparation
            // statuses.
            notification.previousStatus?.let { previousStatus->
                when(previousStatus){
                    "new", "confirmed" -> {
                        if (fragmentType == 1)
                            updateStatusFilter()
                        else if (fragmentType == 6) {
                            updateStatusFilter()
                        }

                    }
                    "under_preparation", "ready_for_preparation",
                    "on_the_way", "ready_for_delivery" -> {
                        if (fragmentType == 2)
                            updateStatusFilter()
                        else if (fragmentType == 6) {
                            updateStatusFilter()
                        }
                    }
                    "delivered",
                    "cancelled" -> {
                        if (fragmentType == 3)
                            updateStatusFilter()
                        else if (fragmentType == 7) {
                            updateStatusFilter()
                        }
                    }

                }
            }

        }
    }

    /**
     * Returns the Koin-provided instance, so the base class and this fragment share one view
     * model.
     */
    override fun createViewModel(): ShipmentIntervalViewModel {
        return viewModel
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentShipmentsBinding =
        FragmentShipmentsBinding::inflate

    /**
     * Must run before observeViewModel, because the observers notify these lateinit adapters.
     */
    private fun setupRecyclerViews() {
        intervalsAdapter = IntervalAdapter(this, intervals)
        binding.intervalsRV.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.intervalsRV.setHasFixedSize(true)
        binding.intervalsRV.adapter = intervalsAdapter

        shipmentsListAdapter = ShipmentListAdapter(this, shipments, 0)
        binding.rvOrdersList.layoutManager = LinearLayoutManager(activity)
        binding.rvOrdersList.adapter = shipmentsListAdapter
        binding.rvOrdersList.addOnScrollListener(scrollListener)
        // The error text view also serves as the list's empty view.
        binding.rvOrdersList.setEmptyView(binding.errorView.txtError)
    }

    /**
     * Disposing the earlier subscriptions first keeps a recreated view from stacking duplicate
     * EventBus handlers. The bus callbacks switch to the UI thread because they touch views and
     * the adapter's list.
     */
    private fun observeViewModel() {
        disposables.forEach { it.dispose() }
        disposables.clear()
        //Observe notifications
        val disposable =
            EventBus.eventsOfType(NotificationItem::class.java)
                .subscribe { notification ->
                    requireContext().runOnUiThread {
                        handleNotification(notification)
                    }
                }
        // Any status-change event refetches intervals, whatever the fragment type.
        val changeStatusDisposable =
            EventBus.eventsOfType(ShipmentChangeStatus::class.java)
                .subscribe {
                    requireContext().runOnUiThread {
                        updateStatusFilter()
                    }

                }


        //Observe assigned shipment for shopper/driver
        val assignedRoleDisposable = EventBus.eventsOfType(AssignedShipment::class.java)
            .subscribe { assignedShipment ->
                requireContext().runOnUiThread {
                    // Update the dialog if it's shown
                    shipmentDialog?.takeIf { it.isVisible }?.apply {
                        assignRole(
                            assignedType = assignedShipment.assignedType,
                            user = assignedShipment.assignedUser,
                            shipmentId = assignedShipment.shipmentId
                        )
                    }
                    // Update the specific item
                    shipments.find { it.id == assignedShipment.shipmentId }?.let {
                        when (assignedShipment.assignedType) {
                            "Shopper" -> it.shopper = assignedShipment.assignedUser
                            "Driver" -> it.driver = assignedShipment.assignedUser
                        }
                        shipmentsListAdapter.notifyDataSetChanged()
                    }
                }
            }


        disposables.add(disposable)
        disposables.add(assignedRoleDisposable)
        disposables.add(changeStatusDisposable)

        // Page 1 replaces the list and later pages append to it; for example, current_page 2 of
        // num_pages 4 appends, and onLoadMore can later ask for pages 3 and 4.
        viewModel.shipmentResponse.observe(viewLifecycleOwner) { response ->
            totalPages = response.num_pages
            currentPage = response.current_page
            if (currentPage == 1) shipments.clear()
            shipments.addAll(response.result)
            shipmentsListAdapter.notifyDataSetChanged()
        }

        // This observer is bound to this fragment's view lifecycle.
        getActivityViewModel<ShipmentFilterViewModel>().filterResults.observe(viewLifecycleOwner) {
            // The filter-changed flag is shared. Only type 3 clears it, so the other types leave
            // it set after they refetch.
            if (SelectionViewModel.isFilterChanged()) {
                updateStatusFilter()
                if (fragmentType == 3)
                    SelectionViewModel.setFilterChanged(false)
            }
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) {
            showErrorState(it)
        }
        viewModel.loadingEvent6.observe(viewLifecycleOwner) {
            setShipmentsLoadingVisible(it)
        }
        viewModel.refreshingEvent.observe(viewLifecycleOwner) {
            setLoadMoreVisible(it)
        }

        //Observe intervals for selected tab
        viewModel.shipmentIntervals.observe(viewLifecycleOwner) { intervals ->
            if (intervals != null) {
                if (shipments.size > 0) {
                    shipments.clear()
                    shipmentsListAdapter.notifyDataSetChanged()
                }
                // Rebuilds the strip as a total entry followed by the intervals, so counts 4 and 6
                // give [10, 4, 6]. It then resets the selection to the total entry and loads page
                // 1 with no time bounds. An empty or null result hides the strip and loads no
                // shipments.
                if (intervals.size > 0) {
                    this.intervals.clear()
                    selectedIntervalIndex = 0
                    intervalsAdapter.selectedPosition = 0
                    this.intervals.add(
                        ShipmentInterval(
                            intervals.map { it.count }.sum()
                        )
                    )
                    this.intervals.addAll(intervals)
                    intervalsAdapter.notifyDataSetChanged()
                    binding.intervalsRV.visibility = View.VISIBLE
                    loadShipments()
                } else {
                    binding.intervalsRV.visibility = View.GONE
                }
            } else {
                binding.intervalsRV.visibility = View.GONE
            }
        }
        getActivityViewModel<StatsViewModel>().refreshSignal.observe(viewLifecycleOwner) { shouldRefresh ->
            if (shouldRefresh) {
                updateStatusFilter()
            }
        }
    }

    /**
     * Null hides the message; otherwise the localized text is resolved against hostContext.
     */
    private fun showErrorState(error: LocalizedText?) {
        if (error == null) {
            binding.errorView.txtError.setGone()
        } else {
            binding.errorView.txtError.setVisible()
            binding.errorView.txtError.text = error.resolve(hostContext)
        }
    }

    private fun setLoadMoreVisible(visible: Boolean) {
        binding.loadMoreLoading.llLoading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Showing the full-screen loader also hides the error text and the list, and hiding the loader
     * does not show them again here.
     */
    private fun setShipmentsLoadingVisible(visible: Boolean) {
        binding.shipmentsLoading.llLoading.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.errorView.txtError.visibility = View.GONE
            binding.rvOrdersList.visibility = View.GONE
        }
    }

    private fun setupSwipeRefresh() {
        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                requireActivity().applicationContext,
                R.color.colorAccent
            ),
            ContextCompat.getColor(
                requireActivity().applicationContext, R.color.colorPrimaryDark
            )
        )
        binding.refreshLayout.setOnRefreshListener { onRefreshRequested() }
    }

    /**
     * Refetches the intervals, which reloads page 1 through the intervals observer. The swipe
     * spinner is stopped at once, because the fragment's own loaders show the progress.
     */
    private fun onRefreshRequested() {
        updateStatusFilter()
        binding.refreshLayout.isRefreshing = false
        scrollListener.resetPreviousTotal()
    }

    private fun initPlaceholder() {
    }


    /**
     * Loads page 1 with the chosen interval's time bounds; the page-1 path also resets the scroll
     * listener.
     */
    override fun onIntervalSelected(position: Int) {
        selectedIntervalIndex = position

        loadShipments()
    }

    /**
     * Here position is an action code from the adapter, not a row index. 0 and 2 open the details
     * screen with the shipment id and code. 1 opens the role assignment dialog with the current
     * user role and keeps a reference to it in shipmentDialog.
     */
    override fun onShipmentAction(shipment: ShipmentData, view: View, position: Int) {
        when (position) {
            0, 2 -> {
                startActivity(
                    requireActivity().intentFor<ShipmentDetailsActivity>(
                        "ShipmentID" to shipment.id,
                        "ShipmentCode" to shipment.code
                    )
                )
            }
            1 -> {
                AssignedRolesFragment.newInstance(
                    shipment,
                    sharedViewModel.getUserRole()
                ).also {
                    shipmentDialog = it
                }.show(fragmentManager!!, AssignedRolesFragment.tag)
            }
        }
    }

    override fun onSkuItemSelected(shipment: ShipmentData, position: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Reads the type before any view exists, so setup and every fetch see the right status group.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            fragmentType = it.getInt("FRAGMENT_TYPE")
        }
    }

    /**
     * Adapters must exist before observers, and observers before any refresh can deliver results.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        observeViewModel()
        setupSwipeRefresh()
        initPlaceholder()
    }


    /**
     * Disposes the subscriptions that are still active when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        for (disposable in disposables) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }

    }

    /**
     * Clears this type's visibility flag in SelectionViewModel; onResume sets the same flag back.
     */
    override fun onPause() {
        super.onPause()
        when (fragmentType) {
            1 -> {
                SelectionViewModel.setNewOrdersVisible(false)
            }
            2 -> {
                SelectionViewModel.setPreparingOrdersVisible(false)
            }
            3 -> {
                SelectionViewModel.setDeliveredOrdersVisible(false)
            }
            4 -> {
                SelectionViewModel.setNewOrdersMaterialsKeeperVisible(false)
            }
            5 -> {
                SelectionViewModel.setPreparingOrdersMaterialsKeeperVisible(false)
            }
            6 -> {
                SelectionViewModel.setBrowserVisible(false)
            }
            7 -> {
                SelectionViewModel.setDeliveredOrdersMaterialsKeeperVisible(false)
            }

        }
    }

    /**
     * Marks this type's tab as visible in SelectionViewModel; types outside 1..7 set no flag.
     */
    override fun onResume() {
        super.onResume()
        when (fragmentType) {
            1 -> {
                SelectionViewModel.setNewOrdersVisible(true)
            }
            2 -> {
                SelectionViewModel.setPreparingOrdersVisible(true)
            }
            3 -> {
                SelectionViewModel.setDeliveredOrdersVisible(true)
            }
            4 -> {
                SelectionViewModel.setNewOrdersMaterialsKeeperVisible(true)
            }
            5 -> {
                SelectionViewModel.setPreparingOrdersMaterialsKeeperVisible(true)
            }
            6 -> {
                SelectionViewModel.setBrowserVisible(true)
            }
            7 -> {
                SelectionViewModel.setDeliveredOrdersMaterialsKeeperVisible(true)
            }
        }
    }

    /**
     * Paired with onDestroyBinding, which unloads the same module.
     */
    override fun onInitialize() {
        loadKoinModules(shipmentsModule)
    }

    override fun onDestroyBinding() {
        unloadKoinModules(shipmentsModule)
    }
}

/*
 * Shows one paged list of orders, picks its tab from an integer type passed through newInstance,
 * and keeps that list current. Type 1, 4 or 6 asks OrdersViewModel for the NEW tab, 2, 5 or 7 for
 * PAST, and 3 for DELIVERED. Results come back through ordersLiveData and fill the orders list
 * behind the adapter. Reloads come from swipe-to-refresh, scrolling near the end, EventBus
 * notifications and status changes, filter results and an activity-wide reload event. The adapter
 * is only built once the user LiveData emits, and appModule is loaded in onInitialize and unloaded
 * with the binding.
 */
package app.orders3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.order4.OrderAdapter
import app.base2.BaseViewModelFragment
import com.pelnero.datacore.data.model.NotificationItem
import com.pelnero.datacore.data.model.OrderData
import com.pelnero.datacore.data.model.User
import com.pelnero.operation.R
import com.pelnero.operation.databinding.FragmentOrdersBinding
import com.pelnero.operation.ui.orderDetails.OrderDetailsActivity
import common.SelectionViewModel
import app.di2.appModule
import app.events.EventBus
import extensions.gone
import extensions.visible
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.runOnUiThread
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import app.paging.LoadMoreScrollListener
import app.shipment.model.LocalizedText
import app.shipment.model.ShipmentChangeStatus
import app.shipment.model.ShipmentTab
import viewmodel.StatsViewModel as ReloadViewModel
import app.viewmodel.session.ShipmentFilterViewModel

/**
 * Also receives row clicks from OrderAdapter, and createViewModel hands the base class the
 * Koin-provided ordersViewModel.
 */
class OrdersFragment : BaseViewModelFragment<OrdersViewModel, FragmentOrdersBinding>(),
    OrderAdapter.OnOrderClickListener {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOrdersBinding =
        FragmentOrdersBinding::inflate

    override fun createViewModel(): OrdersViewModel = ordersViewModel
    private var currentUser: User? = null

    private val ordersViewModel: OrdersViewModel by viewModel()
    /**
     * Scoped to the host activity, so its filterResults can be shared with other fragments of that
     * activity.
     */
    private val notificationViewModel: ShipmentFilterViewModel by activityViewModel()

    private lateinit var orderListAdapter: OrderAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * These start at page 0 of 1, so the first load-more asks for page 1. Each ordersLiveData
     * response overwrites both.
     */
    private var currentPage = 0
    private var totalPages = 1
    /**
     * OrderAdapter gets this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private var orders = arrayListOf<OrderData>()
    private val subscriptions = arrayListOf<Disposable>()
    /**
     * Selects the tab and the notification rules. Values 1 to 7 are handled, and any other value
     * loads nothing and sets no shown flag.
     */
    var fragmentType = 1
        private set

    companion object {
        /**
         * Stores the type under FRAGMENT_TYPE, which onAttach reads back.
         */
        fun newInstance(type: Int): OrdersFragment {
            val fragment = OrdersFragment()
            val args = Bundle()
            args.putInt("FRAGMENT_TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // If arguments exist without the key, getInt returns 0, which matches no branch
            // anywhere. With no arguments at all, the default of 1 stays.
            fragmentType = it.getInt("FRAGMENT_TYPE")
        }
    }

    /**
     * The EventBus subscriptions are disposed here and also when the view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscriptions.forEach {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun onInitialize() {
        // Paired with unloadKoinModules in onDestroyBinding.
        loadKoinModules(appModule)
    }

    override fun onResume() {
        super.onResume()
        // Marks this list as on screen in SelectionViewModel. onPause clears the same flag, so
        // each type must map to the same setter in both methods.
        when (fragmentType) {
            1 -> SelectionViewModel.setNewOrdersShown(true)
            2 -> SelectionViewModel.setPastOrdersShown(true)
            3 -> SelectionViewModel.setDeliveredOrdersShown(true)
            4 -> SelectionViewModel.setAllNewOrdersShown(true)
            5 -> SelectionViewModel.setAllPastOrdersShown(true)
            6 -> SelectionViewModel.setActiveOrdersShown(true)
            7 -> SelectionViewModel.setClosedOrdersShown(true)
        }
    }

    /**
     * Clearing the list after disposal lets observeViewModels add fresh subscriptions for a new
     * view without keeping dead ones.
     */
    override fun onDestroyBinding() {
        subscriptions.forEach {
            if (!it.isDisposed) it.dispose()
        }
        subscriptions.clear()
        unloadKoinModules(appModule)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        setupSwipeRefresh()
    }

    override fun onOrderClick(order: OrderData, view: View, position: Int) {
        // Only position 0 opens the details screen, and clicks reported with any other position
        // are ignored. The current filters travel under the ORDER_DELIVERY_DATE extra.
        when (position) {
            0 -> {
                val extras = arrayOf(
                    "OrderID" to order.id,
                    "ORDER_DELIVERY_DATE" to ordersViewModel.filters
                )
                startActivity(
                    requireActivity().intentFor<OrderDetailsActivity>(*extras)
                )
            }
        }
    }

    /**
     * Held as a property so that loadOrders and swipe refresh can reset this same listener
     * instance.
     */
    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            // Requests the next page while one remains. With currentPage 2 and totalPages 3 it
            // loads page 3, forced. At 3 of 3 it does nothing. Before any response, 0 of 1 loads
            // page 1.
            if (currentPage + 1 <= totalPages) loadOrders(currentPage + 1, true)
        }

    }

    override fun onPause() {
        super.onPause()
        when (fragmentType) {
            1 -> SelectionViewModel.setNewOrdersShown(false)
            2 -> SelectionViewModel.setPastOrdersShown(false)
            3 -> SelectionViewModel.setDeliveredOrdersShown(false)
            4 -> SelectionViewModel.setAllNewOrdersShown(false)
            5 -> SelectionViewModel.setAllPastOrdersShown(false)
            6 -> SelectionViewModel.setActiveOrdersShown(false)
            7 -> SelectionViewModel.setClosedOrdersShown(false)
        }
    }


    /**
     * Defaults to page 1 without force, which every reload path uses. Only load-more passes a
     * later page and force = true.
     */
    private fun loadOrders(page: Int = 1, force: Boolean = false) {
        when (fragmentType) {
            1, 4, 6 -> {
                ordersViewModel.loadOrders(
                    ShipmentTab.NEW,
                    page,
                    force
                )
            }
            2, 5, 7 -> {
                ordersViewModel.loadOrders(
                    ShipmentTab.PAST,
                    page,
                    force
                )
            }
            3 -> {
                ordersViewModel.loadOrders(
                    ShipmentTab.DELIVERED,
                    page,
                    force
                )
            }
        }
        // Resets the scroll listener's stored total after every request, so its next load-more
        // check starts fresh.
        scrollListener.resetPreviousTotal()
    }

    // Types 4 and 5 reload on every notification; the others only when the
    // current or previous status belongs to their list.
    private fun processNotification(notificationItem: NotificationItem) {

        if (fragmentType == 4 || fragmentType == 5) {
            loadOrders()
        } else {

            // The title is treated as the order's new status. In-progress states reload types 2
            // and 6, confirmed or new reload types 1 and 6, and delivered or cancelled reload
            // types 3 and 7. Other titles do nothing.
            notificationItem.let { item ->
                when (item.title) {

                    "under_preparation", "ready_for_delivery", "on_the_way", "ready_for_preparation" -> {
                        if (fragmentType == 2 || fragmentType == 6) {
                            loadOrders()
                        }
                    }

                    "confirmed", "new" -> {
                        if (fragmentType == 1 || fragmentType == 6) {
                            loadOrders()
                        }
                    }


                    "delivered", "cancelled" -> {
                        if (fragmentType == 3 || fragmentType == 7) loadOrders()
                    }

                }

            }

            // This check runs separately from the title check, so a list also refreshes when an
            // order leaves it. Both checks can fire: type 6 with title on_the_way and previous
            // status confirmed calls loadOrders twice.
            notificationItem.previousStatus?.let {
                when (it) {
                    "under_preparation", "ready_for_delivery", "on_the_way", "ready_for_preparation" -> {
                        if (fragmentType == 2 || fragmentType == 6) {
                            loadOrders()


                        }
                    }

                    "confirmed", "new" -> {
                        if (fragmentType == 1 || fragmentType == 6) {

                            loadOrders()
                        }
                    }


                    "delivered", "cancelled" -> {

                        if (fragmentType == 3 || fragmentType == 7) loadOrders()
                    }

                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter wraps the orders list itself and takes the role from the base class's
        // sharedViewModel.
        orderListAdapter =
            OrderAdapter(this, orders, sharedViewModel.userRole)
        mLinearLayoutManager = LinearLayoutManager(activity)
        binding.rvOrdersList.layoutManager = mLinearLayoutManager
        binding.rvOrdersList.adapter = orderListAdapter

        // Drivers get no load-more listener, so their list only shows what the reload paths
        // request, which is always page 1.
        if (!sharedViewModel.userRole.isDriver())
            binding.rvOrdersList.addOnScrollListener(scrollListener)

        // The error text also serves as the RecyclerView's empty view.
        binding.rvOrdersList.emptyView = binding.errorView.txtError
    }

    private fun observeViewModels() {

        // setupRecyclerView runs on each user emission, so the adapter is rebuilt over the same
        // orders list whenever the user changes.
        sharedViewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            this.currentUser = user
            setupRecyclerView()
        }

        // Handlers are posted with runOnUiThread, so processing and loading happen on the main
        // thread whatever thread EventBus emits on.
        val notifications = EventBus.eventsOfType(NotificationItem::class.java).subscribe {
            requireContext().runOnUiThread {
                processNotification(it)

            }
        }

        val changeStauts = EventBus.eventsOfType(ShipmentChangeStatus::class.java).subscribe {
            requireContext().runOnUiThread {

                loadOrders()
            }
        }

        // These are kept so onDestroyBinding and onDestroy can dispose them, because, unlike the
        // LiveData observers, they are not bound to viewLifecycleOwner.
        subscriptions.add(notifications)
        subscriptions.add(changeStauts)

        ordersViewModel.errorEvent().observe(viewLifecycleOwner,
            Observer {
                showError(it)
            })

        ordersViewModel.loadingEvent3.observe(viewLifecycleOwner,
            Observer {
                setOrdersLoadingVisible(it)
            })

        ordersViewModel.refreshEvent.observe(viewLifecycleOwner,
            Observer {
                setLoadMoreVisible(it)
            })


        ordersViewModel
            .ordersLiveData.observe(viewLifecycleOwner) { dataResponse ->
                totalPages = dataResponse.num_pages
                currentPage = dataResponse.current_page


                // Page 1 replaces the list and later pages append. For example, a page 2 response
                // with 20 results grows 20 rows to 40. For drivers, every response replaces the
                // list.
                if (currentPage == 1 || sharedViewModel.userRole.isDriver()) {
                    orders.clear()
                }
                orders.addAll(dataResponse.result)
                orderListAdapter.notifyDataSetChanged()

            }

        // This is tied to the view's lifecycle.
        notificationViewModel.filterResults.observe(
            viewLifecycleOwner
        ) {
            // Only the type 3 fragment clears the changed flag, so while it stays set, other types
            // reload on every filter emission.
            if (SelectionViewModel.isFilterChanged()) {
                loadOrders()
                if (fragmentType == 3) SelectionViewModel.setFilterChanged(false)
            }

        }

        val reloadViewModel = getActivityViewModel<ReloadViewModel>()
        reloadViewModel.reloadEvent().observe(viewLifecycleOwner) {
            // Only a true value reloads, and false emissions are ignored.
            if (it) {
                reloadOrders()
            }
        }

    }

    private fun showError(message: LocalizedText?) {

        // A null message hides the error text. Otherwise the text is resolved against appContext
        // and shown.
        if (message == null) binding.errorView.txtError.gone()
        else {
            val text = message.resolve(appContext)
            binding.errorView.txtError.visible()
            binding.errorView.txtError.text = text
        }

    }

    private fun setLoadMoreVisible(isVisible: Boolean) {
        binding.loadMoreLoading.llLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setOrdersLoadingVisible(isVisible: Boolean) {
        binding.ordersLoading.llLoading.visibility = if (isVisible) View.VISIBLE else View.GONE

        // While the first-load spinner shows, the error text and the list are hidden.
        if (isVisible) {
            binding.errorView.txtError.visibility = View.GONE
            binding.rvOrdersList.visibility = View.GONE

        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireActivity().applicationContext, R.color.colorAccent),
            ContextCompat.getColor(requireActivity().applicationContext, R.color.colorPrimaryDark)
        )
        // The swipe spinner is stopped right after the request starts. Load progress is shown
        // instead by the ordersLoading and loadMoreLoading views, which the view model drives.
        binding.swipeRefresh.setOnRefreshListener {
            loadOrders()
            binding.swipeRefresh.isRefreshing = false
            scrollListener.resetPreviousTotal()
        }
    }

    private fun reloadOrders() {
        // Behaves like a plain refresh: page 1, not forced.
        loadOrders()
    }

}

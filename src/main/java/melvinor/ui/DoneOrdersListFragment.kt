/*
 * Shows a day's list of driver orders and lets the user step between days, pick a date, pull to
 * refresh and open an order. When the view is created, it builds the adapter, starts collecting
 * the view model's stateFlowFromVM, wires the click listeners and then requests the orders. Each
 * collected ReservationState subtype is routed to one helper, which sets the date text, replaces
 * the list data, opens a date picker, navigates through AppNavigator, shows an error or toggles
 * loading. Every click handler forwards to the view model, except back, which goes to the
 * activity's back dispatcher.
 */
package melvinor.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseViewModelFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.melvinor.viewmodel.DoneOrdersListViewModel
import app.driverorder.model.DriverOrderResponse
import app.order.list.OrderListAdapter
import app.orders4.AppNavigator
import app.orders4.OrderEvent
import app.reservation.ReservationState
import app.shipment.model.LocalizedText
import app.time4.DateOnly
import com.pelnero.melviNorList.databinding.FragmentMelviNorListBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DoneOrdersListFragment :
    BaseViewModelFragment<DoneOrdersListViewModel, FragmentMelviNorListBinding>() {

    override val viewModel: DoneOrdersListViewModel by viewModel()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMelviNorListBinding =
        FragmentMelviNorListBinding::inflate
    /**
     * Koin's inject resolves AppNavigator lazily, on the first call to showDialogForOrder.
     */
    private val dialogHelper by inject<AppNavigator>()

    /**
     * Stays null until setupRecyclerView runs; updateOrders uses a safe call, so a list update
     * that arrives while it is null does nothing instead of throwing.
     */
    private var adapter: OrderListAdapter? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        collectEvents()
        setupClickListeners()
        // Runs on every view creation, so coming back to this fragment with a new view reloads the
        // orders as well.
        viewModel.refreshOrders()
    }

    private fun setupRecyclerView() {
        adapter = OrderListAdapter(
            mContext = requireContext(),
            ordersList = arrayListOf(),
            onItemClicked = ::onOrderSelected
        )
        binding.rvOrdersList.adapter = adapter
        binding.rvOrdersList.layoutManager = LinearLayoutManager(activity)
        // The empty view is the same txtError that showError and hideError toggle, so the
        // empty-list state and the error message share one TextView.
        binding.rvOrdersList.setEmptyView(binding.errorView.txtError)
    }

    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener(::onBackClicked)
        // btnPreviousDay and btnNextDay move the selected date by one day through the view model,
        // and tapping txtDate calls selectCurrentDate.
        binding.btnPreviousDay.setOnClickListener(::onCollectClicked)
        binding.btnNextDay.setOnClickListener(::onSaveClicked)
        binding.txtDate.setOnClickListener(::onSecondaryClicked)
        binding.swipeRefresh.setOnRefreshListener(::onRefresh)
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onCollectClicked(view: View) {
        viewModel.selectPreviousDay()
    }

    private fun onSaveClicked(view: View) {
        viewModel.selectNextDay()
    }

    private fun onSecondaryClicked(view: View) {
        viewModel.selectCurrentDate()
    }

    private fun onRefresh() {
        // A swipe calls retryOrders, while view creation calls refreshOrders; the swipe indicator
        // started here is stopped in setLoading(false).
        viewModel.retryOrders()
    }


    private fun collectEvents() {
        // launchWhenStarted suspends the collection while the fragment is below STARTED, so UI
        // updates are applied only while it is at least started.
        lifecycleScope.launchWhenStarted {
            // State types not listed in the when below fall into the empty else branch and are
            // ignored.
            viewModel.stateFlowFromVM.collect { event ->
                when (event) {
                    is ReservationState.DateState -> {
                        showTotal(event.date)
                    }

                    is ReservationState.OrdersState -> {
                        updateOrders(event.orders)
                    }

                    is ReservationState.TripleState -> {
                        showDatePicker(event.first, event.second, event.third)
                    }

                    is ReservationState.DateCountState -> {
                        showDialogForOrder(
                            date = event.date,
                            count = event.count,
                        )
                    }

                    is ReservationState.ItemState -> {
                        showError(event.item)
                    }

                    is ReservationState.FlagState -> {
                        setLoading(event.flag)
                    }

                    else -> {}
                }
            }
        }
    }


    private fun showDatePicker(
        year: Int,
        month: Int,
        day: Int
    ) {
        DatePickerDialog(
            requireContext(),
            dateSetListener,
            day,
            month,
            year
        ).show()
    }

    private fun onOrderSelected(item: DriverOrderResponse.DriverOrderData) {
        viewModel.navigateToOrderDetail(item)
    }

    /**
     * Android's DatePicker reports the month zero-based (January is 0), and that value is passed
     * to selectDate unchanged.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        viewModel.selectDate(year = year, month = month, day = dayOfMonth)
    }

    private fun showDialogForOrder(
        count: Int,
        date: DateOnly
    ) {
        // The count and date from a DateCountState are wrapped in OrderEvent.DateSelected, and
        // AppNavigator decides what it opens for them.
        dialogHelper.navigate(
            requireContext(),
            OrderEvent.DateSelected(
                count = count,
                date = date,
            ),
        )
    }

    private fun showError(text: LocalizedText?) {
        // A null text leaves the TextView empty, but the view is still made visible on the next
        // line.
        binding.errorView.txtError.text = text?.resolve(requireContext())
        binding.errorView.txtError.setVisible()
    }

    private fun hideError() {
        binding.errorView.txtError.setGone()
    }

    private fun hideOrders() {
        binding.rvOrdersList.setGone()
    }

    private fun showTotal(total: String) {
        binding.txtDate.text = total
    }

    private fun updateOrders(orders: ArrayList<DriverOrderResponse.DriverOrderData>) {
        adapter?.replaceData(orders)
    }

    /**
     * Starting a load shows the spinner and hides both the error and the list; ending one hides
     * the spinner and stops the pull-to-refresh animation.
     */
    private fun setLoading(flag: Boolean) {
        if (flag) {
            binding.ordersLoading.llLoading.setVisible()
            hideError()
            hideOrders()
        } else {
            binding.ordersLoading.llLoading.setGone()
            binding.swipeRefresh.isRefreshing = false
        }

    }
}

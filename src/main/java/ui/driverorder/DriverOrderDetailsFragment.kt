/*
 * Drives a driver's order-details screen: it reads the order id, date and a sequence flag from its
 * arguments, passes them to the view model, then turns each DeliveryState the view model emits
 * into view changes, child fragments, dialogs or navigation. Setup in onViewCreated runs in a
 * fixed order: attach the view model to the lifecycle, load the order, start collecting events,
 * then wire the swipe and click listeners. User actions go back to the view model, which answers
 * with further events. Two activity-result launchers return the results of launched screens to the
 * view model. At most one dialog is tracked at a time, and it is dismissed when the view is
 * destroyed.
 */
package ui.driverorder

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.common.CommonUtils
import app.common.OrderStatusUtils
import app.common.UiUtils
import app.time4.DateOnly
import app.delivery.DeliveryState
import app.driver.model.Task
import driverdetails.R
import app.bitmap.setGone
import app.bitmap.setVisibleIf as setVisibility
import app.bitmap.setVisible
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.orders4.OrderEvent
import driver.pickuptasks.PickupTasksFragment
import app.shipment.model.LocalizedText
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.driverOrderDetails.databinding.FragmentDriverOrderDetailsBinding
import com.pelnero.driverOrderDetails.presentation.ui.fragment.DriverClientRouteFragment
import com.pelnero.driverOrderDetails.presentation.viewModel.DriverOrderDetailsViewModel
import com.pelnero.operation.R as CoreR
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class DriverOrderDetailsFragment :
    BaseViewModelFragment<DriverOrderDetailsViewModel, FragmentDriverOrderDetailsBinding>() {

    /**
     * Holds the one dialog this fragment manages, whether success or info. Clearing it in
     * onDestroyView also makes the success button's click handler do nothing after the view is
     * gone.
     */
    private var activeDialog: AlertDialog? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDriverOrderDetailsBinding =
        FragmentDriverOrderDetailsBinding::inflate

    override val viewModel: DriverOrderDetailsViewModel by viewModel()

    private val appNavigator: AppNavigator by inject()

    override fun createViewModel(): DriverOrderDetailsViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the view model as an observer of the fragment's lifecycle, not the view's, so
        // it gets the fragment's lifecycle callbacks.
        lifecycle.addObserver(viewModel)
        loadOrder()
        setupEventsListeners()
        setupListeners()
    }

    override fun onDestroyView() {
        // Dismissed here so a non-cancelable dialog does not outlive the view whose binding its
        // buttons use.
        activeDialog?.dismiss()
        activeDialog = null
        super.onDestroyView()
    }

    private fun setupEventsListeners() {
        // The scope belongs to the view lifecycle, so collection is cancelled with the view;
        // launchWhenStarted also pauses handling while the view is below STARTED, so no event
        // touches views that are not on screen.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is DeliveryState.OrderDetailsLoaded ->
                        event.orderDetails?.let { showDetails(it) }

                    is DeliveryState.Error ->
                        setHelpButtonVisible(event.error)

                    is DeliveryState.Cancelled ->
                        setSwipeChecked(event.cancelled)

                    is DeliveryState.DeliverySlot ->
                        launchChangeStatus(event)

                    is DeliveryState.OrderDetailsWithFlag ->
                        bindAddressAndNotes(event.orderDetails, event.flag)

                    is DeliveryState.LocationSelected ->
                        showRoute(event.location, event.visible, event.locked)

                    is DeliveryState.Pending ->
                        setWarningVisible(event.pending)

                    is DeliveryState.Empty ->
                        setNotCurrentOrderVisible(event.empty)

                    is DeliveryState.PickupTasks ->
                        showPickups(event.pickupTasks)

                    is DeliveryState.Dismissed ->
                        restartOrder()

                    is DeliveryState.Refreshing ->
                        setCallVisible(event.refreshing)

                    is DeliveryState.Busy ->
                        setBusinessInfoVisible(event.busy)

                    is DeliveryState.OrderDetailsWithToggle ->
                        launchOrderAction(event)

                    is DeliveryState.MessageText ->
                        setSwipeText(event.text)

                    is DeliveryState.Closed ->
                        closeScreen(false)

                    is DeliveryState.Count ->
                        showSuccessDialog(event.count)

                    is DeliveryState.OrderDetailsSelected ->
                        showConfirmation(event.orderDetails, event.selected)

                    is DeliveryState.Unavailable ->
                        showConfirmDialog(event.unavailable)

                    is DeliveryState.Idle ->
                        setSwipeBtnVisibility(false)

                    is DeliveryState.MapHidingTextEntry ->
                        setWarningText(event.visible, event.mapHidingText)

                    is DeliveryState.MapHidingTextShown ->
                        updateMapHiding(event.visible, event.mapHidingText, event.showHeader)

                    is DeliveryState.Timestamp ->
                        showEta(event.timeMillis)

                    is DeliveryState.SlotWithCount ->
                        showDelivery(event)

                    is DeliveryState.OrderDetailsOnly ->
                        showCompleteConfirm(event)
                }
            }
        }
    }

    private fun setupListeners() {
        binding.run {
            swipeBtnChangeStatus.setOnSwipedListener {
                // The swipe callback can fire after the view is torn down, so it does nothing once
                // the binding is gone. The button is reset to unchecked before the view model is
                // told, so the driver can swipe again.
                if (getBindingOrNull() != null) {
                    binding.swipeBtnChangeStatus.setChecked(false)
                    viewModel.onSwipeDelivery()
                }
            }

            // The help button forwards straight to the view model, and its visibility follows the
            // Error event.
            btnHelp.setOnClickListener { viewModel.onOrderReadyToDeliver() }

            ivCallCustomer.setOnClickListener {
                // The view model may return no intent, for example when it has no number to call,
                // and then nothing is started.
                viewModel.createCallCustomerIntent()?.let(::startActivity)
            }

            llOpenMaps.setOnClickListener {
                openMaps()
            }
        }
    }

    //region Argument Handling

    private val Bundle?.orderId: Int
        get() = this?.getInt("ORDER_ID") ?: run {
            handleError()
            0
        }

    private val Bundle?.orderDate: DateOnly
        get() = this?.getSerializable("ORDER_DATE") as DateOnly? ?: run {
            handleError()
            DateOnly()
        }
    //endregion

    //region Order Loading
    private fun loadOrder() {
        // The flag defaults to false both when the key is absent and when there are no arguments.
        val validSequence = arguments?.getBoolean("VALID_SEQUENCE", false) ?: false
        viewModel.updateDeliveryDate(arguments.orderId, arguments.orderDate, validSequence)
    }
    //endregion

    //region UI Binding
    private fun showDetails(orderDetails: OrderDetails) {
        // Hides the pickups container that showPickups may have shown, so the order details
        // replace the pickup list.
        setGone(binding.fragmentContainerPickups)
        setVisible(binding.scrollViewContainer)
        bindClientInfo(orderDetails)
        expandBottomSheet()
    }

    private fun bindClientInfo(orderDetails: OrderDetails) {
        binding.tvOrderNumber.text = getString(R.string.order_info, orderDetails.id.toString())
        // Blank or missing facility and client names fall back to placeholder strings, so both
        // text views always get text.
        val businessName = if (orderDetails.client?.facilityName.isNullOrEmpty()) {
            getString(R.string.business_name)
        } else {
            orderDetails.client?.facilityName
        }
        val clientName = if (orderDetails.client?.clientName.isNullOrEmpty()) {
            getString(R.string.client_name)
        } else {
            orderDetails.client?.clientName
        }
        setBusinessName(businessName, clientName)
        setStatusText(orderDetails)
    }

    private fun bindAddressAndNotes(orderDetails: OrderDetails?, isLocked: Boolean) {
        orderDetails ?: return
        // The address line adds the note when one exists: title "Main St" with note "Gate 3" gives
        // "Main St - Gate 3", and the notes block is shown. Without a note the block is hidden and
        // only the title is set.
        orderDetails.basket.let {
            var locationName = it?.location?.address_title

            val customerText = it?.location?.note
            if (customerText.isNullOrEmpty()) {
                setGone(binding.llAdditionalNotes)
            } else {
                setVisible(binding.llAdditionalNotes)
                binding.tvAdditionalNotes.text = orderDetails.basket?.location?.note
                locationName += " - " + orderDetails.basket?.location?.note
            }
            setAddressText(locationName)
            // The route is refreshed along with the address, so the map and the text always show
            // the same basket location.
            showRoute(orderDetails.basket?.location, isLocked = isLocked)
        }
    }

    private fun setStatusText(order: OrderDetails) {
        order.currentStatus?.let { status ->
            binding.tvStatus.apply {
                // Statuses missing from the icon map fall back to status_default; the text color
                // is looked up separately from the same status.
                setText(OrderStatusUtils.getStatusIcons()[status] ?: R.string.status_default)
                // The color is set only while the fragment has a context; when detached the text
                // still changes but keeps its old color.
                this@DriverOrderDetailsFragment.context?.let {
                    setTextColor(ContextCompat.getColor(it, OrderStatusUtils.getStatusIconRes(status)))
                }
            }
        }
    }

    private fun setBusinessName(business: String?, customer: String?) {
        binding.run {
            tvBusinessName.setText(business)
            tvCustomerName.setText(customer)
        }
    }

    private fun setAddressText(location: String?) {
        binding.tvAddressTitle.text = location
    }

    private fun setSwipeText(text: LocalizedText) {
        binding.swipeBtnChangeStatus.setUncheckedText(
            text.resolve(requireContext())
        )
    }

    private fun setSwipeBtnVisibility(isVisible: Boolean) {
        if (isVisible) setVisible(binding.swipeBtnChangeStatus) else setGone(binding.swipeBtnChangeStatus)
    }

    private fun setBusinessInfoVisible(visible: Boolean) {
        // The business details and the hidden-info warning are mutually exclusive: one group is
        // shown, the other hidden.
        if (visible) {
            setVisible(binding.ivBusniessImg)
            setVisible(binding.tvBusinessName)
            setVisible(binding.tvCustomerName)
            setGone(binding.llWarningCustomerInfoHidden)
        } else {
            setGone(binding.ivBusniessImg)
            setGone(binding.tvBusinessName)
            setGone(binding.tvCustomerName)
            setVisible(binding.llWarningCustomerInfoHidden)
        }
    }

    private fun setWarningVisible(visible: Boolean) {
        binding.llWarningCustomerInfoHidden.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setCallVisible(visible: Boolean) {
        setVisibility(binding.ivCallCustomer, visible)
    }

    private fun setNotCurrentOrderVisible(visible: Boolean) {
        setVisibility(binding.layoutNotCurrentOrder, visible)
    }

    private fun setSwipeTextColor(isLocked: Boolean) {
        if (isLocked) {
            // Picks the swipe button's unchecked text color from the lock flag: locked uses
            // swipe_text_checked, unlocked swipe_text_unchecked.
            binding.swipeBtnChangeStatus.setUncheckedTextColor(ContextCompat.getColor(requireContext(), R.color.swipe_text_checked))
        } else {
            binding.swipeBtnChangeStatus.setUncheckedTextColor(ContextCompat.getColor(requireContext(), R.color.swipe_text_unchecked))
        }
    }

    private fun setHelpButtonVisible(visible: Boolean) {
        binding.btnHelp.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setWarningText(isLocked: Boolean, mapHidingText: LocalizedText?) {
        // The warning text is only replaced while the warning is shown; when hidden it keeps its
        // last text.
        setVisibility(binding.llWarningCustomerInfoHidden, isLocked)
        if (isLocked) {
            binding.tvCustomerInfoWarning.setText(mapHidingText?.resolve(requireContext()))
        }
    }

    private fun updateMapHiding(isEnabled: Boolean, mapHidingText: LocalizedText, showHeader: Boolean) {
        // When map hiding is not in effect the preview is shown and the open-maps link follows
        // showHeader; otherwise the explanation text replaces both the link and the preview.
        if (isEnabled) {
            setGone(binding.tvMapHiding)
            setVisibility(binding.llOpenMaps, showHeader)
            setVisible(binding.llCustomerLocationPreview)
        } else {
            binding.run {
                tvMapHiding.setText(mapHidingText.resolve(requireContext()))
                setVisible(tvMapHiding)
                setGone(llOpenMaps)
                setGone(llCustomerLocationPreview)
            }
        }
    }

    private fun showEta(timeMillis: Long) {
        // Passes the current wall-clock time with the target time so the layout can work out the
        // ETA from the two.
        binding.etaLayout.updateEta(Date().time, timeMillis)
        setVisible(binding.etaLayout)
    }

    private fun expandBottomSheet() {
        // Runs 200 ms later. The binding is checked again because the view may have been destroyed
        // in that window.
        binding.nsvBottomSheet.postDelayed({
            getBindingOrNull()?.let {
                BottomSheetBehavior.from(it.nsvBottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }, 200)
    }
    //endregion

    //region Pickup Logic
    private fun showPickups(list: ArrayList<Task.PickupTask>) {
        // Both containers are shown because the pickup list sits inside the scroll content;
        // replace, rather than add, keeps repeated events from stacking pickup fragments.
        setVisible(binding.fragmentContainerPickups)
        setVisible(binding.scrollViewContainer)
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerPickups, PickupTasksFragment.newInstance(list))
            .commit()
    }
    //endregion

    //region Navigation & Results
    private val orderResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                // RESULT_OK means the pickup step was finished; 202 means the launched screen
                // asked to skip an order.
                Activity.RESULT_OK -> viewModel.onPickupSwipe()

                202 -> {
                    // The id is null when no data intent came back and -1 when the extra is
                    // missing; either is passed on to skipOrder unchanged.
                    val orderId = it.data?.getIntExtra("ORDER_ID", -1)
                    viewModel.skipOrder(orderId, deliveryDate = arguments.orderDate)
                }
            }
        }

    private fun launchOrderAction(event: DeliveryState.OrderDetailsWithToggle) {
        // A null orderDetails returns from the whole method before the intent is built, so nothing
        // is launched and no transition is applied.
        getNavigator().getIntent(
            requireContext(),
            OrderEvent.OrderLoaded(
                orderDetails = event.orderDetails ?: return,
                isNew = event.toggle
            )
        ).also(orderResultLauncher::launch)

        // Applied right after launching so the new screen's enter animation matches the layout
        // direction.
        reverseTransition()
    }

    private fun showSuccessDialog(orderId: Int?) {
        val successView = buildSuccessView(orderId)

        UiUtils.createDialog(
            context = requireContext(),
            customView = successView
        ).apply {
            // Not cancelable, so it can only be closed through its confirm button, which also
            // moves on to the next order.
            setCancelable(false)
            activeDialog = this
        }
    }

    private fun showConfirmDialog(isUnavailable: Boolean) {
        if (isUnavailable) {
            // A dialog already on screen is left alone, so repeated Unavailable events do not
            // stack dialogs.
            if (activeDialog?.isShowing == true) return
            val alertView = buildAlertView()

            activeDialog = UiUtils.createDialog(
                requireContext(),
                customView = alertView
            ).apply { setCancelable(false) }
        }
    }

    private fun buildSuccessView(orderId: Int?): View =
        layoutInflater.inflate(R.layout.dialog_skip_success, null).apply {

            val message = findViewById<TextView>(R.id.tvDialogMessage)

            // The activeDialog check makes the button a no-op once onDestroyView has cleared the
            // reference.
            findViewById<Button>(R.id.btnDialogConfirm).setOnClickListener {
                if (activeDialog != null) {
                    viewModel.handleNextOrderDetails(orderId)
                    activeDialog?.dismiss()
                }
            }
            message.text = viewModel.getSkipSuccessMessage()
        }

    private fun buildAlertView(): View =
        layoutInflater.inflate(CoreR.layout.dialog_info, null).apply {
            val title = findViewById<TextView>(R.id.tvDialogTitle)
            val content = findViewById<TextView>(R.id.tvDialogMessage)
            findViewById<Button>(CoreR.id.btnDialogOk).setOnClickListener {
                activeDialog?.dismiss()
            }
            // Title and message both come from one view-model call, so they stay consistent.
            viewModel.getInfoDialogContent().apply {
                title.text = this.title
                content.text = this.content
            }
        }

    private fun restartOrder() {
        // Finishes the current activity and starts a fresh one for the same date, passing the
        // order id from the arguments as count.
        activity?.finish()
        getNavigator().getIntent(
            requireContext(),
            OrderEvent.DateSelected(count = arguments.orderId, date = arguments.orderDate)
        ).also(::startActivity)
    }

    @Suppress("DEPRECATION")
    private fun reverseTransition() {
        // Picks the slide-in animation by layout direction so screens enter from the reading-start
        // side.
        val isRTL = resources.configuration.layoutDirection ==
                View.LAYOUT_DIRECTION_RTL
        activity?.overridePendingTransition(
            if (isRTL) R.anim.slide_in_rtl
            else R.anim.slide_in_ltr,
            R.anim.no_animation
        )
    }

    private fun closeScreen(timeout: Boolean) {
        activity?.finish()
        // The exit animation is overridden only when timeout is true; the Closed event passes
        // false and so gets the default transition.
        if (timeout) {
            @Suppress("DEPRECATION")
            val isRTL = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            activity?.overridePendingTransition(
                R.anim.no_animation,
                if (isRTL) R.anim.slide_out_rtl else R.anim.slide_out_ltr
            )
        }
    }

    private fun handleError() {
        // requireActivity needs the fragment to be attached; after the toast the hosting activity
        // is finished.
        Toast.makeText(requireActivity(), R.string.general_error, Toast.LENGTH_SHORT).show()
        activity?.finish()
    }

    private val refreshLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any result other than RESULT_OK leaves the swipe state as it is.
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.resetSwipeState()
            }
        }

    private fun launchChangeStatus(event: DeliveryState.DeliverySlot) {
        // A null orderDetails returns before launching, so the result launcher and the transition
        // are both skipped.
        refreshLauncher.launch(getNavigator().getIntent(requireContext(),
            event.orderDetails?.let { details ->
                OrderEvent.DeliveryScheduled(
                    orderDetails = details,
                    deliveryDate = event.deliveryDate,
                    primaryFlag = event.express,
                    secondaryFlag = event.priority,
                )
            } ?: return
        ))
        reverseTransition()
    }

    private fun showDelivery(event: DeliveryState.SlotWithCount) {
        // A null count returns before navigating.
        getNavigator().navigate(
            requireContext(),
            OrderEvent.ScheduleSlot(
                slot = event.count ?: return,
                flag = event.selected,
                active = event.urgent,
                date = event.deliveryDate,
            )
        )
    }

    /**
     * isVisible defaults to null, so callers such as bindAddressAndNotes leave visibility to the
     * route fragment; a null location shows the general error toast and leaves the map unchanged.
     */
    private fun showRoute(location: OrderDetails.Basket.Location?, isVisible: Boolean? = null, isLocked: Boolean) {
        if (location != null) {
            val fragment = childFragmentManager.findFragmentById(R.id.semiMapDeliveryDetails) as DriverClientRouteFragment
            fragment.updateCustomerLocation(LatLng(location.lat, location.lng), isVisible, isLocked)
        } else {
            Toast.makeText(requireActivity(), R.string.general_error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openMaps() {
        // Does nothing when the view model has no basket location.
        viewModel.getBasketLocation()?.let { CommonUtils.openMap(this, it.lat, it.lng) }
    }

    private fun showConfirmation(orderDetails: OrderDetails?, selected: Boolean) {
        // Needs an AppCompatActivity host and returns quietly otherwise; the prompt's callback
        // skips the chosen order on the same date as this screen.
        getNavigator().openDialog(
            activity as AppCompatActivity? ?: return,
            DeliveryAction.SkipPrompt(
                selected,
                orderDetails
            ) { viewModel.skipOrder(it, arguments.orderDate) }
        )
    }

    private fun showCompleteConfirm(event: DeliveryState.OrderDetailsOnly) {
        // Uses the same host requirement as showConfirmation; confirming in the dialog asks the
        // view model to complete the order.
        getNavigator().openDialog(
            activity as AppCompatActivity? ?: return,
            DeliveryAction.OtpVerified(
                event.orderDetails
            ) { viewModel.onCompletedOrderRequested() })
    }

    private fun setSwipeChecked(visible: Boolean) {
        // One flag both enables swiping and picks the text color through setSwipeTextColor, so the
        // two always match.
        binding.swipeBtnChangeStatus.setSwipeEnabled(visible)
        setSwipeTextColor(visible)
    }

    private fun getNavigator(): AppNavigator = appNavigator

    //endregion

    // region Factory Method
    companion object {
        /**
         * Only orderId, orderDate and validSequence are read back by the getters above;
         * FINISHED_PICKUP is put in the bundle only when a non-null flag is given.
         */
        fun newInstance(
            validSequence: Boolean,
            finishedPickup: Boolean?,
            orderId: Int,
            orderDate: DateOnly?,
        ): DriverOrderDetailsFragment = DriverOrderDetailsFragment().apply {
            arguments = bundleOf(
                "ORDER_ID" to orderId,
                "VALID_SEQUENCE" to validSequence,
                "ORDER_DATE" to orderDate
            ).also { bundle -> finishedPickup?.let { flag -> bundle.putBoolean("FINISHED_PICKUP", flag) } }
        }
    }
    //endregion
}

/*
 * Drives the driver's order-details screen by emitting DeliveryState values on a shared flow that
 * the UI collects. refreshOrderDetails fetches the order, and on success setupOrderDetails either
 * emits pickup task items and stops, or emits a long series of states built from the injected
 * checks, starts several flow collectors and records a page-view event. Live order updates and
 * driver-reach events, each collected by at most one active job, come back through
 * refreshOrderDetails, handleOrderStatusChange or direct edits of the saved order details. User
 * actions read the saved details rather than a passed-in copy, and lifecycle callbacks toggle the
 * screen-awake flag.
 */
package com.pelnero.driverOrderDetails.presentation.viewModel

import app.analytics3.OrderAnalytics
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import order.tracking.BaseViewModel
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.launchDarklyModels.ContentAndTitleModel
import com.pelnero.domaincore.model.OrderStatus
import com.pelnero.domaincore.model.base.RequestState
import app.common.OrderStatusRegistry
import app.task.TaskManager
import app.time4.DateOnly
import driverorderdetails.R
import app.events.EventBus
import feature.flags.FlagValueProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.sylavex.usecase.PickupTaskListMapper
import app.orders4.OrderEvent
import com.pelnero.operation.data.model.pusherEventsModels.PusherShipmentAssignmentChange as OrderAssignmentUpdate
import app.orderupdates.model.ShipmentCanceledEvent as OrderCancelledUpdate
import com.pelnero.operation.data.model.pusherEventsModels.PusherClientPhoneUpdated as OrderClientUpdate
import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderLocationChangedEvent as OrderLocationUpdate
import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderPaymentUpdated as OrderPaymentUpdate
import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderStatusEvent as OrderStatusUpdate
import app.orderupdates.model.ProductQuantityUpdate
import resources.R as ResourcesR
import app.shipment.model.LocalizedText
import app.shipment.model.ShipmentChangeStatus
import app.delivery.DeliveryState
import app.delivery.status.CanEditOrderUseCase
import app.delivery.status.CanShowArrivedStateUseCase
import app.delivery.status.DeliveryOtpRequiredUseCase
import app.delivery.status.GetContentAndTitleUseCase
import app.delivery.status.GetDeliveryDateUseCase
import app.delivery.status.GetEstimatedDeliveryTimeUseCase
import app.delivery.status.GetOrderDetailsUseCase
import app.delivery.status.GetOrderStatusUseCase
import app.delivery.status.GetSelfDeliveryBannerUseCase
import app.delivery.status.GetStringFlagUseCase
import app.delivery.status.HasCreditOrderUseCase
import app.delivery.status.HasPendingUpdateUseCase
import app.delivery.status.IsCurrentOrderUseCase
import app.delivery.status.IsDeliveryBlockedDueToExitUseCase
import app.delivery.status.IsDeliveryInProgressUseCase
import app.delivery.status.IsOnTheWayUseCase
import app.delivery.status.IsOrderActionableUseCase
import app.delivery.status.IsOrderLiveUseCase
import app.delivery.status.IsReadyToStartUseCase
import app.delivery.status.IsSwipeCTAEnabledUseCase as IsSwipeCtaEnabledUseCase
import app.delivery.status.ListenOnDriverReachCustomerUseCase
import app.delivery.status.ListenOnOrderUpdatesUseCase
import app.delivery.status.LocationNoteCheck
import app.delivery.status.OtherTodayOrderCheck
import app.delivery.status.RefreshOrderDetailsUseCase
import app.delivery.status.RegularDriverExitCheck
import app.delivery.status.SelfDeliveryStatusCheck
import app.delivery.status.ShouldConfirmSelfDeliveryUseCase
import app.delivery.status.ShouldShowArrivalActionUseCase
import app.delivery.status.StartDriverOrderUseCase
import app.delivery.status.UpdateDeliveryDateUseCase

class DriverOrderDetailsViewModel(
    private val application: Application,
    private val refreshOrderDetailsUseCase: RefreshOrderDetailsUseCase,
    private val startDriverOrderUseCase: StartDriverOrderUseCase,
    private val initOrderFieldsUseCase: UpdateDeliveryDateUseCase,
    private val isLocationVisibleUseCase: IsOnTheWayUseCase,
    private val isCustomerInfoVisibleUseCase: CanShowArrivedStateUseCase,
    private val shouldShowCustomerPhoneUseCase: ShouldConfirmSelfDeliveryUseCase,
    private val showCustomerInfoWarning: GetSelfDeliveryBannerUseCase,
    private val showNotCurrentOrderWarningUseCase: IsOrderActionableUseCase,
    private val isSwipeCTAEnabledUseCase: IsSwipeCtaEnabledUseCase,
    private val isDeliveryBlockedDueToExitUseCase: IsDeliveryBlockedDueToExitUseCase,
    private val getDropOffButtonTextUseCase: GetStringFlagUseCase,
    private val getOrderStatusUseCase: GetOrderStatusUseCase,
    private val showHelpButtonUseCase: HasPendingUpdateUseCase,
    private val showETACountDownUseCase: GetEstimatedDeliveryTimeUseCase,
    private val showCreditOrderPopUpUseCase: HasCreditOrderUseCase,
    private val isCurrentOrderUseCase: IsCurrentOrderUseCase,
    private val regularCheckForDriverExitUseCase: RegularDriverExitCheck,
    private val getSavedOrderDetailsUseCase: GetOrderDetailsUseCase,
    private val validateProductsPickupUseCase: CanEditOrderUseCase,
    private val isOtpInputRequiredUseCase: DeliveryOtpRequiredUseCase,
    private val showSkipButtonUseCase: ShouldShowArrivalActionUseCase,
    private val shouldOpenNextOrderDetailsUseCase: OtherTodayOrderCheck,
    private val shouldShowAdditionalNoteUseCase: LocationNoteCheck,
    private val getSavedIsPickupCompletedUseCase: IsOrderLiveUseCase,
    private val getCreditPopUpTextsUseCase: GetContentAndTitleUseCase,
    private val getAllOrdersSequenceValidUseCase: IsDeliveryInProgressUseCase,
    private val getSavedDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val listenOnDriverReachCustomerUseCase: ListenOnDriverReachCustomerUseCase,
    private val stringFlagUseCase: FlagValueProvider,
    private val listenOnOrderUpdatesUseCase: ListenOnOrderUpdatesUseCase,
    private val mapPickupTaskItemToTaskModelUseCase: PickupTaskListMapper,
    private val shouldValidatePickupOnDeliveryUseCase: IsReadyToStartUseCase,
    private val shouldDisplayDriverLocation: SelfDeliveryStatusCheck
) : BaseViewModel(), DefaultLifecycleObserver {
    // The flow is created on first access through getEventFlowValue; it has no replay, so a state
    // emitted while nothing collects is dropped.
    private val eventFlowLazy = lazy { MutableSharedFlow<DeliveryState>() }
    // Initialised during construction, so eventFlowLazy must stay declared above this property;
    // moved below, it would still be null when getEventFlowValue runs here.
    val eventFlow: SharedFlow<DeliveryState> = getEventFlowValue()

    // Public entry point for the completion flow; it emits nothing when no delivery date is saved
    // (see sendCompletedOrderState).
    fun onCompletedOrderRequested() {
        sendCompletedOrderState()
    }

    fun onRefreshClicked() {
        refreshOrderDetails()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clears a shared static field, so any other reader of OrderEvent.OrderLoaded.ids sees
        // null after this screen is destroyed.
        OrderEvent.OrderLoaded.ids = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Screen-awake is turned off on every pause, whatever the order, and turned back on in
        // onResume only for the current order.
        TaskManager.setScreenAwake(application, false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        TaskManager.setScreenAwake(application, isCurrentOrderUseCase.isCurrentOrder())
    }

    // Central renderer, called after each successful refresh and after a non-final status change;
    // it emits one state per UI element and then starts the listeners.
    private fun setupOrderDetails(orderDetails: OrderDetails?) {
        // While the pickup is not complete, only the pickup tasks are shown
        val shouldValidate = orderDetails?.pickupStatus?.isFullyPickedUp()?.not()
        // shouldValidate is null when details or pickupStatus is null, so only a known "not fully
        // picked up" status counts; isReadyToStart is called only when the three earlier
        // conditions hold. Example: a fully picked-up order gives false here and falls through to
        // the full setup.
        val isPickupTaskAssigned = shouldValidate != null && shouldValidate && orderDetails?.pickupTasks != null && shouldValidatePickupOnDeliveryUseCase.isReadyToStart()
        if (isPickupTaskAssigned) {
            orderDetails?.pickupTasks?.let {
                val items = mapPickupTaskItemToTaskModelUseCase.mapToTaskItems(it)
                sendState(DeliveryState.PickupTasks(items))
                // Returning here skips every other state, the collectors and the analytics event,
                // so in pickup mode only the task list is shown.
                return
            }
        }
        val isHiddenTextVisible = isLocationVisibleUseCase.isOnTheWay()
        val selfDeliveryText = LocalizedText(getOrderStatusResId(orderDetails))
        val isOnTheWay = shouldDisplayDriverLocation.isOnTheWayStatus()
        // The same on-the-way check is read again for OrderDetailsWithFlag at the end of this
        // method, and the first value is also passed to analytics.
        sendState(DeliveryState.MapHidingTextShown(isHiddenTextVisible, selfDeliveryText, isOnTheWay))

        val isCustomerInfoVisible = isCustomerInfoVisibleUseCase.canShowArrivedState()
        viewModelScope.launch {
            // The visibility flag computed above is the input to this flow; each value it emits
            // updates both the Refreshing state and the banner below.
            shouldShowCustomerPhoneUseCase.shouldConfirmDelivery(isCustomerInfoVisible)
                .collect {
                    sendState(DeliveryState.Refreshing(it))
                    // The banner is requested with true as its first argument when either flag is
                    // true. Example: isCustomerInfoVisible false and it true gives
                    // getSelfDeliveryBanner(true, true); a null banner hides the entry.
                    val customerInfoWarning = showCustomerInfoWarning.getSelfDeliveryBanner(isCustomerInfoVisible || it, it)
                    sendState(DeliveryState.MapHidingTextEntry(customerInfoWarning != null, customerInfoWarning))
                }
        }
        sendState(DeliveryState.Busy(isCustomerInfoVisible))

        val hideLocationNoteTextVisible = shouldShowAdditionalNoteUseCase.hasLocationNote(isCustomerInfoVisible)
        sendState(DeliveryState.Pending(hideLocationNoteTextVisible))

        val isOrderActionable = showNotCurrentOrderWarningUseCase.isOrderActionable()
        sendState(DeliveryState.Empty(isOrderActionable))

        val isHelpButtonVisible = showHelpButtonUseCase.hasPendingUpdate()
        sendState(DeliveryState.Error(isHelpButtonVisible))

        // The next two calls and handleRegularCheckDriverExitCustomer each launch a collector in
        // viewModelScope instead of emitting right away.
        handleSwipeButtonEnabled()

        sendDropOffButtonState()

        handleExitCustomerConstraints()
        handleRegularCheckDriverExitCustomer()

        val etaTimeVisibility = showETACountDownUseCase.getEstimatedDeliveryTimeMillis()
        // Timestamp is emitted only when an estimate exists; with null no state is sent for it, so
        // the UI keeps what it last received.
        etaTimeVisibility?.let {
            sendState(DeliveryState.Timestamp(it))
        }

        val isCreditOrderVisible = showCreditOrderPopUpUseCase.hasCreditOrder()
        sendState(DeliveryState.Unavailable(isCreditOrderVisible))

        // Details are sent twice, first plain and then, after the listeners start, with the
        // on-the-way flag used by the location UI.
        sendState(DeliveryState.OrderDetailsLoaded(orderDetails))

        listenOnDriverReachCustomer()
        listenOnOrderLiveUpdates()
        sendState(DeliveryState.OrderDetailsWithFlag(orderDetails, shouldDisplayDriverLocation.isOnTheWayStatus()))

        trackOrderView(orderDetails, isHiddenTextVisible, isCustomerInfoVisible)
    }

    // Ready-for-delivery and skipped statuses share one text; every other value, including null
    // details, uses the default text.
    private fun getOrderStatusResId(details: OrderDetails?) =
        when (details?.currentStatus) {
            OrderStatus.ORDER_READY_DELIVERY.status, OrderStatus.ORDER_SKIPPED.status -> R.string.map_hidden_text_ready
            else -> R.string.map_hidden_text
        }

    private fun sendDropOffButtonState() {
        val dropOffState = getOrderStatusUseCase.getOrderStatus()
        // The when is used as a value and has no else branch, so it compiles only while these
        // branches cover every value getOrderStatus can return; a new status needs a branch here.
        val pair = when (dropOffState) {
            OrderStatus.ORDER_NEW, OrderStatus.ORDER_CONFIRMED, OrderStatus.ORDER_READY_PREPARATION, OrderStatus.ORDER_UNDER_PREPARATION -> {
                LocalizedText(R.string.order_preparing)
            }
            OrderStatus.ORDER_READY_DELIVERY, OrderStatus.ORDER_SKIPPED -> {
                LocalizedText(R.string.start_delivery)
            }
            OrderStatus.ORDER_ON_THE_WAY -> {
                // The resource default is resolved first and handed to the flag lookup, which
                // supplies the on-the-way button text.
                val defaultText = application.getString(R.string.drop_off_items)
                LocalizedText(getDropOffButtonTextUseCase.getStringFlag(defaultText))
            }
            OrderStatus.ORDER_DELIVERED, OrderStatus.ORDER_CANCELLED -> {
                // Delivered and cancelled orders get an empty label.
                LocalizedText("")
            }
        }
        sendState(DeliveryState.MessageText(pair))
    }

    private fun updateBasketLocation(location: OrderDetails.Basket.Location) {
        // Sets the new location on the object returned by getOrderDetails and re-emits that
        // object; with no saved details only the toast below is shown.
        getSavedOrderDetailsUseCase.getOrderDetails()?.apply {
            this.basket?.location = location
            sendState(DeliveryState.OrderDetailsWithFlag(this, shouldDisplayDriverLocation.isOnTheWayStatus()))
        }
        emitLiveEvent(messageResIdEvent, R.string.location_updated)
    }

    private fun showSwipeFailure() {
        emitLiveEvent(messageResIdEvent, R.string.products_quantity_updated)
        // Dismissed() uses its default argument here, unlike the explicit true/false calls
        // elsewhere.
        sendState(DeliveryState.Dismissed())
    }

    private fun handleOrderStatusChange(status: String) {
        // A finished status closes the screen; otherwise the saved details get the new status and
        // the whole setup runs again, with null details passed on as null.
        if (OrderStatusRegistry.isFinished(status)) {
            sendState(DeliveryState.Closed)
        } else {
            setupOrderDetails(getSavedOrderDetailsUseCase.getOrderDetails()?.apply {
                currentStatus = status
            })
        }
        // The status-update toast is shown in both branches.
        emitLiveEvent(messageResIdEvent, R.string.order_status_updated)
    }

    private fun sendCompletedOrderState() {
        val orderDetails = getSavedOrderDetailsUseCase.getOrderDetails()
        // Without a saved delivery date the method returns and no completion state is emitted;
        // null order details, by contrast, are passed through.
        val deliveryDate = getSavedDeliveryDateUseCase.getDeliveryDate() ?: return
        val allOrdersSequenceValid = getAllOrdersSequenceValidUseCase.isDeliveryInProgress()
        val hideLocationNoteTextVisible = getSavedIsPickupCompletedUseCase.isOrderLive()
        sendState(
            DeliveryState.DeliverySlot(orderDetails, deliveryDate, allOrdersSequenceValid, hideLocationNoteTextVisible)
        )
    }

    private fun trackPrimaryAction() {
        val details = getSavedOrderDetailsUseCase.getOrderDetails()
        OrderAnalytics.calledCustomer(application, details?.id, details?.currentStatus)
    }

    private fun trackSecondaryAction() {
        val details = getSavedOrderDetailsUseCase.getOrderDetails()
        OrderAnalytics.clickedHelpButton(application, details?.id, details?.currentStatus)
    }

    // Logged once per setupOrderDetails run that gets past the pickup check, with the same two
    // visibility flags that drove the UI.
    private fun trackOrderView(details: OrderDetails?, isHiddenTextVisible: Boolean, isCustomerInfoVisible: Boolean) {
        OrderAnalytics.viewedOrderPage(
            application,
            details?.id,
            details?.currentStatus,
            details?.basket?.items_count,
            isHiddenTextVisible,
            isCustomerInfoVisible
        )
    }

    fun createCallCustomerIntent(): Intent? {
        val details = getSavedOrderDetailsUseCase.getOrderDetails()
        // Returns null when there are no details, client or phone; otherwise a dial intent with
        // data "tel:" plus the phone, e.g. "tel:555". The call analytics fire only when the intent
        // is built.
        return details?.client?.clientPhone?.let {
            Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:" + it)
                trackPrimaryAction()
            }
        }
    }

    fun getBasketLocation() = getSavedOrderDetailsUseCase.getOrderDetails()?.basket?.location

    // Resource strings form the default content and title, which the use case may replace.
    fun getInfoDialogContent() = ContentAndTitleModel(
        application.getString(ResourcesR.string.credit_order_content),
        application.getString(ResourcesR.string.credit_order_title)
    ).let {
        getCreditPopUpTextsUseCase.getContentAndTitle(it)
    }


    fun getSkipSuccessMessage(): String {
        val defaultValue = application.getString(R.string.default_skip_message)
        // The flag key is read with the resource text as fallback.
        return stringFlagUseCase.getFlagValue("order-skipping-success-message", defaultValue)
    }

    // Saves the new date fields and then refreshes, which re-runs the full setup on success.
    fun updateDeliveryDate(statusUpdateTime: Int, deliveryDate: DateOnly, force: Boolean) {
        initOrderFieldsUseCase.updateDeliveryDate(statusUpdateTime, deliveryDate, force)
        refreshOrderDetails()
    }

    fun resetSwipeState() {
        sendState(DeliveryState.Dismissed(false))
    }

    // With another order today the screen is dismissed and then, only if a delivery date is saved,
    // a slot state for orderId is sent; otherwise the dismissal carries true.
    fun handleNextOrderDetails(orderId: Int?) {
        val otherTodayOrderStatus = shouldOpenNextOrderDetailsUseCase.hasOtherTodayOrder(orderId)
        if (otherTodayOrderStatus) {
            sendState(DeliveryState.Dismissed())
            val hideLocationNoteTextVisible = getSavedIsPickupCompletedUseCase.isOrderLive()
            val allOrdersSequenceValid = getAllOrdersSequenceValidUseCase.isDeliveryInProgress()
            val deliveryDate = getSavedDeliveryDateUseCase.getDeliveryDate() ?: return
            sendState(
                DeliveryState.SlotWithCount(orderId, hideLocationNoteTextVisible, allOrdersSequenceValid, deliveryDate)
            )
        } else {
            sendState(DeliveryState.Dismissed(true))
        }
    }

    // Pickup completion needs the products check to pass; then the OTP check chooses between the
    // OTP screen (details only) and the completion state.
    fun onPickupSwipe() {
        val orderDetails = getSavedOrderDetailsUseCase.getOrderDetails()
        val areProductsPicked = validateProductsPickupUseCase.canEditOrder()
        if (areProductsPicked) {
            val isOtpInputRequired = isOtpInputRequiredUseCase.isOtpRequired()
            if (isOtpInputRequired) {
                sendState(DeliveryState.OrderDetailsOnly(orderDetails))
            } else {
                sendCompletedOrderState()
            }
        } else {
            // Posts straight to messageEvent instead of going through emitLiveEvent.
            messageEvent.postValue(LocalizedText(R.string.products_not_picked))
        }
    }

    // Emits the selected state with the arrival-action flag and logs the help-button analytics
    // event.
    fun onOrderReadyToDeliver() {
        val orderDetails = getSavedOrderDetailsUseCase.getOrderDetails()
        val shouldShowSkipButton = showSkipButtonUseCase.shouldShowArrivalAction()
        sendState(DeliveryState.OrderDetailsSelected(orderDetails, shouldShowSkipButton))
        trackSecondaryAction()
    }

    fun skipOrder(id: Int?, deliveryDate: DateOnly) {
        // Posts the skipped status with its date on the global event bus, then emits Count for the
        // id.
        EventBus.post(ShipmentChangeStatus(OrderStatus.ORDER_SKIPPED.status, deliveryDate))
        sendState(DeliveryState.Count(id))
    }

    fun onSwipeDelivery() {
        val orderDetails = getSavedOrderDetailsUseCase.getOrderDetails()
        // An order already on the way gets the toggle state; any other status, or null details,
        // goes to the start path after the analytics event.
        if (orderDetails?.currentStatus == OrderStatus.ORDER_ON_THE_WAY.status) {
            val isSkipEnabled = showSkipButtonUseCase.shouldShowArrivalAction()
            sendState(DeliveryState.OrderDetailsWithToggle(orderDetails, isSkipEnabled))
        } else {
            clearOrderNotification(orderDetails)
            val areProductsPicked = validateProductsPickupUseCase.canEditOrder()
            if (areProductsPicked) {
                startOrder()
            } else {
                messageEvent.postValue(LocalizedText(R.string.products_not_picked))
            }
        }
    }

    private fun clearOrderNotification(details: OrderDetails?) {
        OrderAnalytics.swipedStartDelivery(application, details?.id)
    }

    private fun startOrder() {
        // Each request state goes to handleRequestState together with a callback that refreshes
        // the order.
        viewModelScope.launch {
            startDriverOrderUseCase()
                .collect { state ->
                    handleRequestState(state) { onOrderStarted() }
                }
        }
    }

    private fun onOrderStarted() {
        refreshOrderDetails()
    }

    private fun getEventFlowValue() = eventFlowLazy.value

    // Every value from the exit-block flow is paired with the location and on-the-way flag read at
    // that moment, not when the collector started.
    private fun handleExitCustomerConstraints() {
        viewModelScope.launch {
            isDeliveryBlockedDueToExitUseCase()
                .collect {
                    val location = getSavedOrderDetailsUseCase.getOrderDetails()?.basket?.location
                    val isOnTheWay = shouldDisplayDriverLocation.isOnTheWayStatus()
                    sendState(DeliveryState.LocationSelected(it, location, isOnTheWay))
                }
        }
    }

    private fun handleRegularCheckDriverExitCustomer() {
        viewModelScope.launch {
            regularCheckForDriverExitUseCase.checkDriverExit()
                .collect {
                    // Only true values act: the swipe collector is restarted and the details are
                    // re-emitted; false values are ignored.
                    if (it) {
                        handleSwipeButtonEnabled()
                        sendState(DeliveryState.OrderDetailsWithFlag(getSavedOrderDetailsUseCase.getOrderDetails(), shouldDisplayDriverLocation.isOnTheWayStatus()))
                    }
                }
        }
    }

    private fun handleSwipeButtonEnabled() {
        viewModelScope.launch {
            isSwipeCTAEnabledUseCase()
                .collect {
                    // A non-null value carries the swipe button data; null switches to Idle.
                    if (it != null) {
                        sendState(DeliveryState.Cancelled(it))
                    } else {
                        sendState(DeliveryState.Idle)
                    }
                }
        }
    }

    // Hold the two long-lived collectors so repeated setups do not start duplicates.
    private var driverReachJob: Job? = null
    private var orderUpdatesJob: Job? = null

    private fun listenOnDriverReachCustomer() {
        // setupOrderDetails runs after every refresh, and this refresh can itself be triggered by
        // this collector; the active-job check keeps a single subscription.
        if (driverReachJob?.isActive == true) return
        driverReachJob = viewModelScope.launch {
            listenOnDriverReachCustomerUseCase()
                .collect {
                    emitLiveEvent(messageResIdEvent, R.string.driver_reached_customer)
                    refreshOrderDetails()
                }
        }
    }

    private fun listenOnOrderLiveUpdates() {
        if (orderUpdatesJob?.isActive == true) return
        orderUpdatesJob = viewModelScope.launch {
            listenOnOrderUpdatesUseCase
                .listenOnAllOrderUpdates()
                .collect {
                    // The when is a statement, so update types not listed are ignored.
                    // Cancellation and reassignment both dismiss the screen with the default
                    // argument.
                    when (it) {
                        is OrderStatusUpdate -> handleOrderStatusChange(it.newStatus)
                        is OrderLocationUpdate -> updateBasketLocation(it.mapToOrderDetailsLocationModel())
                        is OrderPaymentUpdate -> refreshOrderDetails()
                        is OrderClientUpdate -> showDriverNotice()
                        is ProductQuantityUpdate -> showSwipeFailure()
                        is OrderCancelledUpdate, is OrderAssignmentUpdate -> {
                            sendState(DeliveryState.Dismissed())
                        }
                    }
                }
        }
    }

    private fun showDriverNotice() {
        emitLiveEvent(messageResIdEvent, R.string.driver_notice)
    }

    // Loading toggles the progress indicator and Success re-runs the setup with the fetched
    // result.
    private fun refreshOrderDetails() {
        viewModelScope.launch {
            refreshOrderDetailsUseCase()
                .collect { state ->
                    when (state) {
                        is RequestState.Loading -> showHideLoading(state.isLoading)
                        is RequestState.Success -> setupOrderDetails(state.response.result)
                        is RequestState.Error -> {
                            applyDefaultErrorHandling(state.exception)
                            // After the default error handling, the screen is dismissed only when
                            // no details were ever saved, so a screen already showing an order
                            // stays open.
                            if (getSavedOrderDetailsUseCase.getOrderDetails() == null) {
                                sendState(DeliveryState.Dismissed(false))
                            }
                        }
                    }
                }
        }
    }

    // Each emission gets its own coroutine so non-suspending code can call this method; emit
    // suspends while collectors are slow.
    private fun sendState(state: DeliveryState) {
        viewModelScope.launch {
            getEventFlowValue().emit(state)
        }
    }
}

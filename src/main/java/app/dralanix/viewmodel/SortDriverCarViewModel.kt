/*
 * Drives the sort-driver-car screen by loading order groups, the packages of a selected group and
 * live shipment updates, and turning each result into a ScreenState. Construction starts the group
 * fetch and the update listener, both collected on the IO dispatcher. Loaded groups are sent
 * first, then the initial group is expanded and its packages fetched, then the sequence state and
 * notification count follow. Package results either remove an empty group or report the group's
 * position. Every state goes through sendState onto one shared flow, which the UI reads through
 * getState.
 */
package app.dralanix.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.error.ApiError
import app.pickup.state.ProductListState
import app.pickup.state.UpdateEvent
import app.shipment.events.CurrentOrderFinder
import app.shipment.events.GetGroupsByOrdersUseCase
import app.shipment.events.GetOrderPackagesUseCase
import app.shipment.events.GroupRemover
import app.shipment.events.OrderIndexFinder
import app.shipment.events.SequenceActiveUseCase
import app.shipment.events.ShipmentEventsFlow
import app.orderupdates.model.UpdateType
import app.dralanix.notification.NotificationController
import app.state2.ScreenState
import app.strings.Strings
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for Sort Driver Car feature.
 */
class SortDriverCarViewModel(private val application:Application
  , private val getGroupsByOrdersUseCase: GetGroupsByOrdersUseCase,
                             private val getOrderPackagesUseCase: GetOrderPackagesUseCase,
                             private val isSequenceActiveUseCase: SequenceActiveUseCase,
                             private val getGroupIndexByOrderIdUseCase: OrderIndexFinder,
                             private val removeGroupUseCase: GroupRemover,
                             private val getInitialGroupToExpandUseCase: CurrentOrderFinder,
  private val listenOnGroupsUpdatesUseCase: ShipmentEventsFlow,
) : BaseViewModel() {

  /**
   * The flow has no replay, so a state emitted while no collector is subscribed is dropped and not
   * delivered later.
   */
  private val stateFlow: MutableSharedFlow<ScreenState> by lazy { MutableSharedFlow() }

  /**
   * Both jobs start at construction, so the first group fetch can complete before the UI collects
   * getState.
   */
  init {

    fetchGroupsByOrders()
    listenOnGroupsUpdates()
  }


  private fun sendSequenceState() {
    val isActive = isSequenceActiveUseCase.isSequenceActive()
    // An active sequence gives Idle and an inactive one gives Empty.
    val state = if (isActive) ScreenState.Idle else ScreenState.Empty
    sendState(state)
  }

  private fun expandInitialGroup() {

    // If no current order is found, nothing is selected and no package fetch starts; otherwise the
    // group's quantity field is passed as the fetch id.
    getInitialGroupToExpandUseCase.findCurrentOrder()?.let {
      it.selected = true
      fetchOrderPackages(it.quantity)
    }

  }

  private fun onGroupsError(error: ApiError) {
    applyDefaultErrorHandling(error)
    sendState(ScreenState.Message2(error.message))
  }

  private fun onGroupsLoaded(groups: ArrayList<ProductListState>) {
    // Groups are sent before the expansion and sequence state so those states apply to the list
    // already shown; the notification count is the number of loaded groups.
    sendGroups(groups)
    expandInitialGroup()
    sendSequenceState()
    updateNotificationCount(groups.size)
  }

  private fun onOrderPackagesError(index: Int, error: ApiError) {
    applyDefaultErrorHandling(error)
    val position = getGroupIndexByOrderIdUseCase.findIndexOfOrder(index)
    // When the order has no known position, only the default error handling runs.
    if (position != null) sendState(ScreenState.Position(position))
  }

  private fun onOrderPackagesLoaded(products: ArrayList<Product>?, index: Int) {
    if (products.isNullOrEmpty()) {
      // Remove the group if products are null or empty
      val flatIndex = removeGroupUseCase.removeGroup(index)
      // If removal yields no flat index, no state is sent.
      flatIndex ?: return
      sendState(ScreenState.Index(flatIndex))
    } else{
      // Locate the group's position
      val position = getGroupIndexByOrderIdUseCase.findIndexOfOrder(index)
      if (position != null) sendState(ScreenState.Position(position))
    }

  }

  private fun sendGroups(groups: ArrayList<ProductListState>) {
    val sortActive = isSequenceActiveUseCase.isSequenceActive()
    val screenState = ScreenState.Grouped(groups, sortActive)
    sendState(screenState)
  }

  private fun postUpdateMessage(update: UpdateEvent) {
    // This when is used as an expression, so it must cover every UpdateType and a new update type
    // will not compile until it is mapped here.
    val messageResId = when (update.updateType) {

      UpdateType.SHIPMENT_CANCELED -> Strings.shipmentCanceled
      UpdateType.PRODUCT_QUANTITY_CHANGED -> Strings.productQuantityChanged
      UpdateType.SHIPMENT_RESCHEDULED -> Strings.shipmentRescheduled
      UpdateType.SHIPMENT_ASSIGNED -> Strings.shipmentAssigned
      UpdateType.SHIPMENT_UNASSIGNED -> Strings.shipmentUnassigned

    }

    messageResIdEvent.postValue(messageResId)
  }

  fun onGroupSelected(index: Int) {
    // Selecting a group starts the notification before its packages are requested; onCleared stops
    // it.
    startNotification()
    fetchOrderPackages(index)
  }

  override fun onCleared() {
    super.onCleared()
    stopNotification()
  }


  /**
   * Fetches the order groups.
   */
  private fun fetchGroupsByOrders() {
    // Each call launches a new collection, so repeated Simple updates can leave several group
    // fetches running at once.
    viewModelScope.launch(Dispatchers.IO) {

      getGroupsByOrdersUseCase().collect { state ->
        when (state) {

          is RequestState.Error -> onGroupsError(state.exception)
          is RequestState.Loading -> sendState(ScreenState.Toggle(state.isLoading))
          is RequestState.Success -> onGroupsLoaded(state.response)

        }
      }
    }
  }
  /**
   * Fetches the packages of an order by its ID.
   */
  private fun fetchOrderPackages(uniqueId: Int) {
    viewModelScope.launch(Dispatchers.IO) {

      // The same id is handed to both handlers, so errors and empty results refer to the group
      // that was requested.
      getOrderPackagesUseCase(uniqueId).collect { state ->
        when (state) {

          is RequestState.Error -> onOrderPackagesError(uniqueId, state.exception)
          is RequestState.Loading -> sendState(ScreenState.Toggle(state.isLoading))
          is RequestState.Success -> onOrderPackagesLoaded(state.response.result, uniqueId)

        }

      }
    }
  }


  private val mutableState get() = stateFlow

  /**
   * Listens to shipment updates, posts a message for each and refreshes
   * either all groups or a single order.
   */
  private fun listenOnGroupsUpdates() {
    viewModelScope.launch(Dispatchers.IO) {

      listenOnGroupsUpdatesUseCase.events().collect { update ->
        postUpdateMessage(update)
        // A Simple update reloads all groups, while a Progress update refetches only the order
        // whose id is in its progress value.
        when (update) {
          is UpdateEvent.Simple -> fetchGroupsByOrders()
          is UpdateEvent.Progress -> fetchOrderPackages(update.progress)
        }

      }

    }
  }


  private fun updateNotificationCount(count: Int) {
    NotificationController.update(application, count)
  }

  private fun stopNotification() {
    NotificationController.stop(application)
  }

  private fun startNotification() {
    NotificationController.start(application)
  }

  /**
   * Emits a ScreenState to the UI on the main dispatcher.
   */
  private fun sendState(state: ScreenState) {
    // Each state gets its own coroutine on the Main dispatcher, so callers on IO threads never
    // suspend waiting for collectors.
    viewModelScope.launch(Dispatchers.Main) {
      mutableState.emit(state)
    }
  }

  /**
   * Exposes a read-only SharedFlow for the UI to observe.
   */
  fun getState(): SharedFlow<ScreenState> = mutableState
}

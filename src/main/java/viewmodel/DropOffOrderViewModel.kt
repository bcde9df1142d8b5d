/*
 * Drives the drop-off screen for one order: once order details arrive it saves them, emits a set
 * of UI events built from the injected use cases, and re-emits them whenever a product quantity
 * update comes in. Every event goes through sendState into one shared flow that the screen
 * collects via getState. User actions such as toggling a product, asking for details, dismissing
 * or finishing send further events. Missing details, or any order update other than a quantity
 * change, end in an ActivityResult2 with no result code.
 */
package viewmodel

import app.analytics3.OrderAnalytics
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.pelnero.datacore.data.model.OrderDetails
import order.tracking.BaseViewModel
import dropoff.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import app.orders.state.Event as State
import updates.ProductQuantityUpdate
import dropoff.presentation.AllItemsResolvedChecker
import dropoff.presentation.BuildListItemsUseCase
import dropoff.presentation.CanSkipCollectionChecker
import app.delivery.status.GetOrderDetailsUseCase
import dropoff.presentation.OrderFlagQuery
import dropoff.presentation.OrderUpdatesFlowProvider
import dropoff.presentation.PendingItemCounter
import dropoff.presentation.ProductSelectionToggle
import dropoff.presentation.SaveOrderDetailsUseCase
import dropoff.presentation.SelectedItemCounter
import dropoff.presentation.StringQuery

class DropOffOrderViewModel(
    private val application: Application,
    private val initDropOffValuesUseCase: SaveOrderDetailsUseCase,
    private val listenOnOrderUpdatesUseCase: OrderUpdatesFlowProvider,
    private val getProductsListUseCase: BuildListItemsUseCase,
    private val getCheckedProductsCountUseCase: SelectedItemCounter,
    private val getTotalProductsCountUseCase: PendingItemCounter,
    private val getShouldEnableDropOffActionUseCase: AllItemsResolvedChecker,
    private val changeMarkOfProductDroppedOffUseCase: ProductSelectionToggle,
    private val getShowHelpActionUseCase: OrderFlagQuery,
    private val getDropOffActionTextUseCase: StringQuery,
    private val getOrderDetailsUseCase: GetOrderDetailsUseCase,
    private val isPaymentRequiredUseCase: CanSkipCollectionChecker
) : BaseViewModel() {

    /**
     * This MutableSharedFlow has no replay and no buffer: an emit waits for the current collectors
     * and is dropped when none is subscribed, so events sent before the screen collects getState
     * are lost.
     */
    private val stateChannel by lazy {
        MutableSharedFlow<State>()
    }

    fun onOrderDetailsLoaded(details: OrderDetails?) {
        if (details == null) {
            sendState(State.ActivityResult2(null))
            return
        }

        // Details are saved before the first round of events and before updates are observed; each
        // call starts one more update collection.
        trackOrderOpened(details.id)
        initDropOffValuesUseCase.saveOrderDetails(details)
        emitAllState()
        observeOrderUpdates()
    }

    /**
     * Sends five events in turn: the item list, the progress count, the enabled flag, the help
     * visibility and the action label.
     */
    private fun emitAllState() {
        emitProductsList()
        emitProductsCount()
        emitDropOffEnabled()
        emitHelpAction()
        emitDropOffLabel()
    }

    fun getState(): SharedFlow<State> {
        return stateChannel
    }

    fun onDismissRequested() {
        val details = getOrderDetailsUseCase.getOrderDetails()
        trackOrderClosed(details?.id)
        sendState(State.ActivityResult2(Activity.RESULT_OK))
    }

    fun onDetailsRequested() {
        // The help click is logged even when details are null, but the event is sent only when
        // details exist.
        logOrderStatus(getOrderDetailsUseCase.getOrderDetails())
        sendState(State.OrderDetailsLoaded(getOrderDetailsUseCase.getOrderDetails() ?: return))
    }


    fun onProductDropOffChanged(i: Int) {
        // Toggles item i, then resends the progress and the enabled flag, because the toggle can
        // change both.
        changeMarkOfProductDroppedOffUseCase.toggleSelection(i)
        sendState(
            State.Progress(
                getCheckedProductsCountUseCase.countSelectedItems(),
                getTotalProductsCountUseCase.countPendingItems()
            )
        )
        emitDropOffEnabled()
    }

    private fun emitDropOffEnabled() {
        sendState(State.Enabled(getShouldEnableDropOffActionUseCase.areAllItemsResolved()))
    }

    fun onFinishWithResult(integer: Int?) {
        sendState(State.ActivityResult2(202, Intent().apply {
            putExtra("ORDER_ID", integer)
        }))
    }

    private fun logOrderStatus(details: OrderDetails?) {
        OrderAnalytics.clickedHelpButton(application, details?.id, details?.currentStatus)
    }

    private fun trackOrderClosed(integer: Int?) {
        OrderAnalytics.swipedCollectCash(application, integer)
    }

    private fun trackOrderOpened(integer: Int?) {
        OrderAnalytics.enteredDropOffPage(application, integer)
    }

    private fun observeOrderUpdates() {
        // Wrapping the source in flow defers the subscription until launchIn; updates are
        // collected on IO, while sendState moves each event to Main.
        flow {
            emitAll(listenOnOrderUpdatesUseCase.observeOrderUpdates())
        }.onEach {
            // A product quantity change refreshes the screen; any other update sends an empty result
            when (it) {
                is ProductQuantityUpdate -> {
                    emitAllState()
                }

                else -> {
                    sendState(State.ActivityResult2(null))
                }
            }
        }.launchIn(scope = viewModelScope + Dispatchers.IO)
    }

    private fun emitProductsList() {
        // When canSkipCollection returns true, the list is built with the drop-off-and-collect
        // label; otherwise it uses the plain drop-off label.
        val str = if (isPaymentRequiredUseCase.canSkipCollection()) {
            R.string.drop_off_and_collect
        } else R.string.drop_off
        sendState(State.ItemsLoaded(getProductsListUseCase.buildListItems(str)))
    }


    private fun emitProductsCount() {
        sendState(
            State.Progress(
                getCheckedProductsCountUseCase.countSelectedItems(),
                getTotalProductsCountUseCase.countPendingItems()
            )
        )
    }

    private fun emitHelpAction() {
        sendState(State.Visible(getShowHelpActionUseCase.isFlagSet()))
    }

    private fun emitDropOffLabel() {
        sendState(
            State.Message2(
                getDropOffActionTextUseCase.getStringOrDefault(application.getString(R.string.drop_off_items))
            )
        )
    }

    private fun sendState(e: State) {
        // Each call launches its own coroutine in viewModelScope, so the caller never suspends,
        // and pending emits are cancelled when the view model is cleared.
        flow {
            emit(e)
        }.onEach {
            stateChannel.emit(it)
        }.launchIn(viewModelScope + Dispatchers.Main)
    }


}

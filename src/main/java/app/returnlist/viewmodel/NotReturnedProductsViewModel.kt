/*
 * Drives the paged list of items not yet fully returned and sends each result to the UI as a
 * CartAction state. Quantity actions first update the item through a use case, then send
 * ItemClicked and refresh the counts. refreshCounts takes the selected and remaining totals from
 * the sizes of the lists the two getters return. fetchPage collects the paged request flow on the
 * IO dispatcher through RecordsCollector. That collector hands a successful page to
 * onRecordsLoaded, maps loading to Toggle and maps errors to ToggleWithPayload.
 */
package app.returnlist.viewmodel

import androidx.lifecycle.viewModelScope

import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.returns.model.ReturnItem
import app.inventory2.CartAction.InvertedPair
import app.inventory2.CartAction.ItemClicked
import app.inventory2.CartAction.Move
import app.inventory2.CartAction.Remove
import app.inventory2.CartAction.Toggle
import app.inventory2.CartAction.ToggleWithPayload
import app.returnlist.usecase.GetNotReturnedProductsUseCase
import app.returnlist.usecase.GetReturnItemsUseCase
import app.returnlist.usecase.IncreaseQuantityUseCase
import app.returnlist.usecase.ListenOnReturnListUpdatesUseCase
import app.returnlist.usecase.ProductQuantitiesGetter
import app.returnlist.usecase.RefreshReturnListUseCase
import app.returnlist.usecase.ReturnItemQuantityUpdater
import app.returnlist.usecase.ReturnItemsGetter
import usecase.SelectionViewModel
import app.returnlist.usecase.SetReturnIdUseCase
import app.returnlist.usecase.UpdateReturnItemUseCase

class NotReturnedProductsViewModel(
    listenOnReturnListUpdatesUseCase: ListenOnReturnListUpdatesUseCase,
    silentRefreshProductsListUseCase: GetReturnItemsUseCase,
    private val getNotReturnedProductsUseCase: GetNotReturnedProductsUseCase,
    private val decreaseQuantityUseCase: ReturnItemQuantityUpdater,
    private val increaseQuantityUseCase: IncreaseQuantityUseCase,
    private val updateReturnItemUseCase: UpdateReturnItemUseCase,
    private val getSelectedProductsToReturn: ProductQuantitiesGetter,
    private val getNotReturnedProducts: ReturnItemsGetter,
    private val cacheSelectedItemsUseCase: RefreshReturnListUseCase,
    private val getReturnTaskIdUseCase: SelectionViewModel,
    private val setSelectedEmployee: SetReturnIdUseCase
) : BaseReturnProductsViewModel(
    listenOnReturnListUpdatesUseCase, silentRefreshProductsListUseCase
) {

    /**
     * Sizes of the two lists become the Move payload, so 3 selected entries and 7 remaining items
     * send Move(3, 7); every quantity action and every loaded page calls this so both totals
     * follow the current use-case data.
     */
    private fun refreshCounts() {
        val selected = getSelectedProductsToReturn.getProductQuantities().size
        val remaining = getNotReturnedProducts.getReturnItems().size
        sendState(Move(selected, remaining))
    }

    fun markAsReturned(returnItem: ReturnItem) {
        // The item is changed in place before updateReturnItem, so the update receives the full
        // totalQuantity as its selected quantity.
        returnItem.addQuantityClicked = true
        returnItem.selectedQuantity = returnItem.totalQuantity
        updateReturnItemUseCase.updateReturnItem(returnItem)
        // Here ItemClicked goes out before the counts are refreshed, while decreaseQuantity and
        // increaseQuantity refresh the counts first.
        sendState(ItemClicked(returnItem))
        refreshCounts()
    }

    fun clearCachedItems() {
        cacheSelectedItemsUseCase.refresh()
        // The taskId is read after refresh() returns, and Remove carries that value.
        sendState(Remove(getReturnTaskIdUseCase.taskId))
    }

    fun decreaseQuantity(returnItem: ReturnItem) {
        // The same returnItem instance that was passed to decrementQuantity is sent in ItemClicked
        // afterwards.
        decreaseQuantityUseCase.decrementQuantity(returnItem)
        refreshCounts()
        sendState(ItemClicked(returnItem))
    }

    fun selectEmployee(employeeId: Int) {
        // The id is stored before the state is sent; InvertedPair takes the taskId first and the
        // employeeId second.
        setSelectedEmployee.setReturnId(employeeId)
        sendState(
            InvertedPair(
                getReturnTaskIdUseCase.taskId,
                employeeId
            )
        )
    }

    fun increaseQuantity(returnItem: ReturnItem) {
        increaseQuantityUseCase.increaseQuantity(returnItem)
        refreshCounts()
        sendState(ItemClicked(returnItem))
    }

    /**
     * Reports false for this list.
     */
    override fun isFullyReturnedOnly() = false


    override fun fetchPage() {
        // Nothing to request when the base says no further page may be loaded
        if (!canLoadMore()) {
            return
        }
        // Work runs on Dispatchers.IO inside viewModelScope, so collection stops when the view
        // model is cleared; each call passes the current attemptNumber and maxAttempts from
        // paginationHelper.
        this.viewModelScope.launch(Dispatchers.IO) {
            getNotReturnedProductsUseCase(
                paginationHelper.attemptNumber, paginationHelper.maxAttempts
            ).collect(RecordsCollector())
        }
    }

    /**
     * Declared inner so it can reach the outer view model's onRecordsLoaded, refreshCounts,
     * sendState and exceptionToMessage.
     */
    private inner class RecordsCollector :
        FlowCollector<RequestState<BasePaginationResponse<ReturnItem>>> {
        override suspend fun emit(recordsState: RequestState<BasePaginationResponse<ReturnItem>>) {
            when (recordsState) {
                is RequestState.Success -> {
                    val response = recordsState.response
                    onRecordsLoaded(response)
                    // The counts are refreshed after each successful page has been passed to
                    // onRecordsLoaded.
                    refreshCounts()
                }

                is RequestState.Loading -> {
                    // The isLoading flag is forwarded unchanged, so both the start and the end of
                    // loading reach the UI.
                    sendState(Toggle(recordsState.isLoading))
                }

                is RequestState.Error -> {
                    // Errors send true together with the message built from the exception.
                    sendState(ToggleWithPayload(true, exceptionToMessage(recordsState.exception)))
                }
            }
        }
    }
}

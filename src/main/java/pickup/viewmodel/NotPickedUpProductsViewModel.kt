/*
 * Drives the screen listing products not yet fully picked up. Pages are requested through
 * requestNotFullyPickedUpProducts on the IO dispatcher, and RecordsCollector turns each loading,
 * success or error state into a PickupUiEvent sent with sendState. Quantity clicks change products
 * through the injected use cases, then resend the product and the recomputed counts. Continue
 * resets the selection and streams grouped packages through SelectedItemsCollector, while employee
 * selection and confirm send events that carry the getItemCount value. The selection held behind
 * the use cases is shared state and is cleared on every resume.
 */
package pickup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.analytics3.PickupTracking
import app.pickup2.CalculateProductsPerOrderUseCase
import app.pickup2.ClearSelectedProductsUseCase
import app.pickup2.DecrementSelectedQuantityUseCase
import app.pickup2.GetItemCount
import app.pickup2.GetPackageQuantityDiffs
import app.pickup2.GetPackageSelections
import app.pickup2.GetSelectedProducts
import app.pickup2.GetSelectedProductsWithQuantity
import app.pickup2.GetWarehouse
import app.pickup2.HasExpectedReturnUseCase
import app.pickup2.IncreaseProductQuantityUseCase
import app.pickup2.ListenOnPickupListUpdatesUseCase
import app.pickup2.RequestNotFullyPickedUpProductsUseCase
import app.pickup2.ReplaceProductUseCase
import app.pickup2.ResetPickupSelectionUseCase
import app.pickup2.SilentRefreshProductsListUseCase
import app.pickup2.UpdatePickupQuantityUseCase
import app.featureflags2.FeatureFlagClient
import cyvadex.OrderPackageGroup
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import pickup.ui.PickupUiEvent

class NotPickedUpProductsViewModel constructor(
    listenOnPickupListUpdatesUseCase: ListenOnPickupListUpdatesUseCase,
    silentRefreshProductsListUseCase: SilentRefreshProductsListUseCase,
    private val requestNotFullyPickedUpProducts: RequestNotFullyPickedUpProductsUseCase,
    private val decreaseQuantityUseCase: DecrementSelectedQuantityUseCase,
    private val increaseQuantityUseCase: IncreaseProductQuantityUseCase,
    private val updatePickupItemUseCase: ReplaceProductUseCase,
    private val getSelectedPickupProductsQuantityList: GetPackageSelections,
    private val getSelectedProductsToPickup: GetSelectedProductsWithQuantity,
    private val getNotPickedProducts: GetSelectedProducts,
    private val cacheSelectedItemsUseCase: ResetPickupSelectionUseCase,
    private val calculateProductsPerOrderUseCase: CalculateProductsPerOrderUseCase,
    private val getPickupTaskIdUseCase: GetItemCount,
    private val getSelectedWarehouse: GetWarehouse,
    private val getNewlySelectedItemsForPickup: GetPackageQuantityDiffs,
    private val showRescheduledItemsDisclaimerUseCase: HasExpectedReturnUseCase,
    private val setSelectedEmployee: UpdatePickupQuantityUseCase,
    private val clearSelectedProductsUseCase: ClearSelectedProductsUseCase,
    private val launchDarkly: FeatureFlagClient
) : BasePickupProductsViewModel(
    listenOnPickupListUpdatesUseCase,
    silentRefreshProductsListUseCase,
) {
    /**
     * Always answers false, so the base class is told not to refresh this list silently.
     */
    override fun shouldRefreshSilently(): Boolean {
        return false
    }

    /**
     * Exposes the boolean event as read-only LiveData; it carries the rescheduled-items disclaimer
     * answer set in onProductsLoaded.
     */
    fun getBooleanLiveData(): LiveData<Boolean> = booleanEventLiveData

    /**
     * Created on first access, so the getter and onProductsLoaded share one instance.
     */
    private val booleanEventLiveData by lazy { SingleLiveEvent<Boolean>() }

    /**
     * Sends both sizes in one event; for 3 package selections and 7 selected products the event is
     * ItemCountsUpdated(3, 7).
     */
    private fun refreshCounts() {
        val selected = getSelectedPickupProductsQuantityList.getPackageSelections()
        val notPicked = getNotPickedProducts.getSelectedProducts()
        sendState(PickupUiEvent.ItemCountsUpdated(selected.size, notPicked.size))
    }

    /**
     * Runs the base handling of the page first, then asks whether expected returns exist.
     */
    override fun onProductsLoaded(response: BasePaginationResponse<Product>) {
        super.onProductsLoaded(response)
        // Tells the screen whether the rescheduled items disclaimer should be shown
        viewModelScope.launch(Dispatchers.Main) {
            // Assigning value must happen on the main thread, which is why this coroutine uses
            // Dispatchers.Main while pages are collected on IO.
            booleanEventLiveData.value = showRescheduledItemsDisclaimerUseCase.hasExpectedReturns()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after the base resume logic, so a selection left from an earlier visit is dropped
        // each time the screen resumes.
        clearSelectedProductsUseCase.clearSelection()
    }

    fun onAddQuantityClicked(product: Product) {
        // Selects the whole quantity at once: a product with totalQuantity 4 ends with
        // selectedQuantity 4 and the flag set, and the stored product is replaced before the UI
        // and counts are refreshed.
        product.addQuantityClicked = true
        product.selectedQuantity = product.totalQuantity
        updatePickupItemUseCase.replaceProduct(product)
        sendState(PickupUiEvent.ProductUpdated(product))
        refreshCounts()
    }

    fun onContinueButtonClicked() {
        // The reset comes before the calculation is launched, so the flow runs on the reset state.
        cacheSelectedItemsUseCase.resetSelection()
        // The flow is collected on the IO dispatcher, and each state it emits is handled by
        // SelectedItemsCollector.
        viewModelScope.launch(Dispatchers.IO) { calculateProductsPerOrderUseCase().collect(SelectedItemsCollector()) }
    }

    fun onDecreaseQuantityClicked(product: Product) {
        // Counts are refreshed before the product event here, the reverse of onAddQuantityClicked.
        decreaseQuantityUseCase.decrementQuantity(product)
        refreshCounts()
        sendState(PickupUiEvent.ProductUpdated(product))
    }

    /**
     * Stores the employee id through setSelectedEmployee first, so the values read next follow
     * that update; they are then sent in one EmployeeSelected event and tracked.
     */
    fun onEmployeeSelected(employeeId: Int) {
        setSelectedEmployee.updateQuantity(employeeId)
        val pickupTaskId = getPickupTaskIdUseCase.getItemCount()
        // A null warehouse throws NullPointerException here, before any event is sent.
        val warehouse = getSelectedWarehouse.getWarehouse()!!
        val newQuantity = getNewlySelectedItemsForPickup.getPackageQuantityDiffs()
        sendState(
            PickupUiEvent.EmployeeSelected(
                pickupTaskId,
                employeeId,
                warehouse,
                newQuantity
            )
        )
        trackPickupTask()
    }

    fun onIncreaseQuantityClicked(product: Product) {
        increaseQuantityUseCase.increaseQuantity(product)
        refreshCounts()
        sendState(PickupUiEvent.ProductUpdated(product))
    }


    /**
     * The remote flag picks the path: when on, NavigateToConfirmation carries the getItemCount
     * value; when off, the screen only gets NoConfirmationRequired.
     */
    fun onConfirmClicked() {
        if (isSellerPickupConfirmationEnabled()) {
            navigateToConfirmation()
        } else {
            sendState(PickupUiEvent.NoConfirmationRequired())
        }
    }

    public override fun fetchPage() {
        // Returns at once when the pagination state allows no more loading, so no request starts.
        if (!canLoadMore()) return
        viewModelScope.launch(Dispatchers.IO) {
            // The attempt number and the maximum come from paginationHelper and are passed to the
            // request unchanged.
            val attempt = paginationHelper.getAttemptNumber()
            val maxAttempt = paginationHelper.getMaxAttempts()
            requestNotFullyPickedUpProducts(attempt, maxAttempt).collect(RecordsCollector())
        }
    }

    /**
     * Success hands the page to onProductsLoaded and then recounts, loading forwards its flag, and
     * an error becomes ShowError with wasPickedUpBefore fixed to true.
     */
    private inner class RecordsCollector : FlowCollector<RequestState<BasePaginationResponse<Product>>> {
        override suspend fun emit(value: RequestState<BasePaginationResponse<Product>>) {
            when (value) {
                is RequestState.Success -> {
                    onProductsLoaded(value.response)
                    refreshCounts()
                }
                is RequestState.Loading -> sendState(PickupUiEvent.Loading(value.isLoading))
                is RequestState.Error -> sendState(
                    PickupUiEvent.ShowError(
                        wasPickedUpBefore = true,
                        message = exceptionToMessage(value.exception)
                    )
                )
            }
        }
    }

    /**
     * On success, pairs the grouped packages with a new ArrayList of the selected products with
     * quantities; an error becomes ErrorMessage rather than ShowError.
     */
    private inner class SelectedItemsCollector : FlowCollector<RequestState<ArrayList<OrderPackageGroup>>> {
        override suspend fun emit(value: RequestState<ArrayList<OrderPackageGroup>>) {
            when (value) {
                is RequestState.Success -> sendState(
                    PickupUiEvent.ProductsLoaded(
                        value.response,
                        getSelectedProductsToPickup.getSelectedProductsWithQuantity().toCollection(ArrayList())
                    )
                )
                is RequestState.Loading -> sendState(PickupUiEvent.Loading(value.isLoading))
                is RequestState.Error -> sendState(PickupUiEvent.ErrorMessage(exceptionToMessage(value.exception)))
            }
        }
    }

    private fun isSellerPickupConfirmationEnabled(): Boolean {
        // The second argument, false, is the fallback value passed to the flag client.
        return launchDarkly.getBooleanFlag("enable-seller-pickup-confirmation-process", false)
    }

    private fun navigateToConfirmation() {
        sendState(PickupUiEvent.NavigateToConfirmation(getPickupTaskIdUseCase.getItemCount()))
    }

    private fun trackPickupTask() {
        // Reports the same getItemCount value that EmployeeSelected carries.
        PickupTracking.trackPickupTask(getPickupTaskIdUseCase.getItemCount())
    }
}

/*
 * Turns an inventory preview response and two fetched package lists into a stream of ListState
 * values for a list screen. onPreviewResponse first emits the totals, returns message and value
 * text, then starts two IO coroutines whose results become header-led item lists. Every emission
 * goes through emitState, which switches to Main and emits on a shared flow built with default
 * settings, so there is no replay and states emitted while nothing collects `state` are lost.
 * Package lists are built only when the empty-car check returns false.
 */
package belvaren.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.inventory3.EmptyListsCheck
import app.inventory3.ListEmptyCheck
import app.inventory3.ProductsUseCase
import app.inventory3.ReturnProductsCheck
import app.inventory3.ReturnsUseCase
import app.inventory3.TotalProductsCheck
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.RequestState
import wallet.list.ListState
import wallet.list.ListItem
import inventory.InventoryProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import resources.R

class DriverInventoryViewModel (
    private val application: Application,
    private val getInventoryReturnPackagesUseCase: ReturnsUseCase,
    private val getInventoryKeepPackagesUseCase: ProductsUseCase,
    private val showEmptyCarUseCase: EmptyListsCheck,
    private val showNoReturnsUseCase: ListEmptyCheck,
    private val doesDriverHaveReturnsUseCase: ReturnProductsCheck,
    private val doesDriverHaveProductsUseCase: TotalProductsCheck
        ): BaseViewModel() {

    /**
     * Created lazily with no replay or buffer, so each emit suspends until current collectors take
     * the value.
     */
    private val mutableState by lazy { MutableSharedFlow<ListState>() }
    val state: SharedFlow<ListState> get() = mutableState

    /**
     * Always emits the visibility flag, then returns it so callers can skip building lists when it
     * is true.
     */
    private fun emitEmptyCarState(): Boolean{
        val visibility = showEmptyCarUseCase.hasEmptyLists()
        emitState(ListState.Visibility(visibility))
        return visibility
    }

    private fun loadPackages(){
        loadReturnPackages()
        loadKeepPackages()
    }

    /**
     * Picks one of three outcomes: returns present gives the count message and Refreshing; no
     * returns but products present gives the no-returns message and Loading; otherwise an empty
     * message and Idle. The title is emitted before the state.
     */
    private fun emitReturnsMessage(response: InventoryPreviewResponse){
        var message = ""
        var state : ListState = ListState.Idle
        if (doesDriverHaveReturnsUseCase.hasReturnProducts(response)){
            message = application
                .getString(R.string.returnProductsMessage,response.returnProducts.toString())
            state = ListState.Refreshing
        } else if (doesDriverHaveProductsUseCase.hasTotalProducts(response)){
            message = application.getString(R.string.noReturnsMessage)
            state = ListState.Loading
        }
        emitState(ListState.Title2(message))
        emitState(state)
    }

    private fun emitTotalProducts(response: InventoryPreviewResponse){
        response.totalProducts?.let {
            emitState(ListState.Position(it))
        }
    }

    private fun emitTotalValue(response: InventoryPreviewResponse){
        // A null totalValue is shown as "0.0" rather than omitted.
        val total = response.totalValue?.toString() ?: "0.0"
        val valueText = application.getString(R.string.totalValueFormat, total)
        emitState(ListState.Subtitle(valueText))
    }
    private fun emitReturnPackages(products: ArrayList<InventoryProduct>?){
        if(!emitEmptyCarState()){
            // An empty or null list emits nothing at all, unlike the keep list, which falls back
            // to a placeholder row.
            if(!products.isNullOrEmpty()) {
                val list = ArrayList<ListItem>()
                val header = ListItem.HeaderItem(R.string.returnPackagesHeader)
                list.add(header)
                val returnItems = products.map {
                    ListItem.ProductItem(it, false)
                }
                list.addAll(returnItems)
                emitState(ListState.Results(list))
            }
        }
    }

    private fun emitKeepPackages(products: ArrayList<InventoryProduct>?){
        if(!emitEmptyCarState()) {
            val list = ArrayList<ListItem>()
            val header = ListItem.HeaderItem(R.string.keepPackagesHeader)
            list.add(header)
            // A true isListEmpty or a null list both lead to the header plus one span placeholder,
            // so the emitted list always has at least two items.
            if (!showNoReturnsUseCase.isListEmpty() && products != null) {
                val keepItems = products.map {
                    ListItem.ProductItem(it, true)
                }
                list.addAll(keepItems)
            } else {
                list.add(
                    ListItem.SpanItem(R.string.keepPackagesEmptyTitle, R.string.keepPackagesEmptyText)
                )
            }
            emitState(ListState.Content(list))
        }
    }

    private fun emitPreview(inventoryPreviewResponse: InventoryPreviewResponse){
        emitTotalProducts(inventoryPreviewResponse)
        emitReturnsMessage(inventoryPreviewResponse)
        emitTotalValue(inventoryPreviewResponse)
    }
    /**
     * Preview states are queued before the package loads start, and the list results arrive later
     * from the IO coroutines.
     */
    fun onPreviewResponse(previewResponse: InventoryPreviewResponse) {
        emitPreview(previewResponse)
        loadPackages()
    }

    private fun loadKeepPackages(){
        viewModelScope.launch(Dispatchers.IO) {
            // Each collected request state goes to handleRequestState, and the callback passes the
            // products to emitReturnPackages.
            getInventoryKeepPackagesUseCase.fetchProducts().collect{
                handleRequestState(it) { products -> emitReturnPackages(products) }
            }
        }
    }

    private fun loadReturnPackages(){
        viewModelScope.launch(Dispatchers.IO) {
            getInventoryReturnPackagesUseCase.fetchReturns().collect{
               // Each collected request state goes to handleRequestState, and the callback passes
               // the products to emitKeepPackages.
               handleRequestState(it) { products -> emitKeepPackages(products) }
            }
        }
    }

    private fun emitState(state: ListState){
        // Each state gets its own Main coroutine, so emitting from the IO coroutines still hands
        // values to collectors on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            mutableState.emit(state)
        }
    }

}

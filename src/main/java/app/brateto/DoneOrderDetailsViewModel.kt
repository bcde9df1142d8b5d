/*
 * Loads a finished order's details and turns them into a series of UI states pushed through one
 * shared flow. updateDeliveryDate starts a fetch on the IO dispatcher, and handleRequestState
 * hands each order it yields to emitOrderState. emitOrderState emits the id, date, contact,
 * facility name, note, status, a closed marker, payment and products in that call order. Each emit
 * runs in its own Main-dispatcher coroutine. emitBasket separately emits the order held in memory.
 */
package app.brateto

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import app.common.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.orderstate.OrderUiState
import resources.R
import app.time4.DateOnly
import usecase.GetDoneOrderDetailsUseCase
import usecase.GetDoneOrderProductsUseCase
import usecase.GetMemoryDoneOrderDetailsUseCase
import usecase.GetPaymentSectionTypeUseCase
import app.wallet.state.WalletEvent

class DoneOrderDetailsViewModel(
    private val application: Application,
    private val getDoneOrderDetailsUseCase: GetDoneOrderDetailsUseCase,
    private val getPaymentSectionTypeUseCase: GetPaymentSectionTypeUseCase,
    private val getMemoryDoneOrderDetailsUseCase: GetMemoryDoneOrderDetailsUseCase,
    private val getDoneOrderProductsUseCase: GetDoneOrderProductsUseCase,
) : BaseViewModel() {

    /**
     * A default MutableSharedFlow has no replay and no buffer, so states emitted while nothing
     * collects are lost, and emit suspends until every current collector takes the value.
     */
    private val sharedFlow: MutableSharedFlow<OrderUiState> by lazy {
        MutableSharedFlow()
    }

    val state: SharedFlow<OrderUiState> = sharedFlow

    /**
     * A new date triggers a full refetch, so every section is emitted again, not just the date.
     */
    fun updateDeliveryDate(orderId: Int, deliveryDate: DateOnly) {
        fetchOrderDetails(orderId, deliveryDate)
    }

    private fun emitNote(order: OrderDetails) {
        emitState(
            order.basket?.location?.note.isNullOrEmpty().not().let { isNotEmpty ->
                when (isNotEmpty) {
                    // The note travels only when non-empty; a null or empty note yields
                    // ToggleState(false) with no text.
                    true -> OrderUiState.ToggleState(
                        isNotEmpty, order.basket?.location?.note,
                    )

                    false -> OrderUiState.ToggleState(isNotEmpty)
                }
            },
        )
    }

    private fun emitFacilityName(order: OrderDetails) {
        // A null or empty facility name falls back to the unknown_client string; the trailing
        // return skips the emission if the chosen text is null.
        emitState(
            OrderUiState.HintText(
                order.client?.facilityName.isNullOrEmpty().let { isEmpty ->
                    when (isEmpty) {
                        true -> application.getString(R.string.unknown_client)
                        false -> order.client?.facilityName
                    }
                } ?: return,
            ),
        )
    }

    private fun emitDeliveryDate(date: DateOnly) {
        // Shown as a two-digit day, full month name and four-digit year in the app's current
        // locale.
        emitState(
            OrderUiState.WarningText(
                date.format(
                    format = "dd MMMM yyyy",
                    locale = CommonUtils.currentLocale(application),
                ),
            ),
        )
    }

    private fun emitOrderId(order: OrderDetails) {
        // The order id is passed as a string into the order_id_prefix format and emitted as
        // ErrorText.
        emitState(
            OrderUiState.ErrorText(application.getString(R.string.order_id_prefix, order.id.toString())),
        )
    }

    private fun emitStatus(order: OrderDetails) {
        emitState(
            when (order.currentStatus == "delivered") {
                true -> OrderUiState.ResourceState(
                    R.string.order_status_done,
                    iconRes = R.drawable.done_rectangle,
                    colorRes = R.color.dark_green_1,
                )

                false -> OrderUiState.ResourceState(
                    R.string.order_status_pending,
                    R.drawable.pending_rectangle,
                    colorRes = R.color.dark_orange,
                )
            },
        )
    }

    private fun emitPayment(order: OrderDetails) {
        // The leading space separates amount and currency, giving text like "120 EUR".
        val label = " ${order.currencyName}"
        // The section depends only on the wallet event from the use case, not on the order: Idle
        // empties it, CashCollected shows collected_cash, AmountChanged shows calc_grand_total,
        // Dismissed emits Loading.
        when (getPaymentSectionTypeUseCase()) {
            is WalletEvent.Idle -> emitState(OrderUiState.Empty)
            is WalletEvent.CashCollected -> emitState(
                OrderUiState.CollectedCashText("${order.dayPayment?.collected_cash}$label"),
            )

            is WalletEvent.AmountChanged -> emitState(
                OrderUiState.CollectedCashNote("${order.dayPayment?.calc_grand_total}$label"),
            )

            is WalletEvent.Dismissed -> emitState(OrderUiState.Loading)
        }
    }

    /** The client's phone and address; the facility name is emitFacilityName's. */
    private fun emitClient(order: OrderDetails) {
        // Null and empty parts are dropped: phone plus address gives two lines, either alone gives
        // one line, neither gives an empty string.
        emitState(
            listOfNotNull(order.client?.clientPhone, order.basket?.location?.full_address)
                .filter { it.isNotEmpty() }.joinToString("\n").let { contact -> OrderUiState.InfoText(contact) },
        )
    }

    private fun emitOrderState(order: OrderDetails?, date: DateOnly) {
        // A null order emits nothing at all.
        order ?: return
        emitOrderId(
            order = order,
        )
        emitDeliveryDate(
            date = date,
        )
        emitClient(
            order = order,
        )
        emitFacilityName(
            order = order,
        )
        emitNote(
            order = order,
        )
        emitStatus(
            order = order,
        )
        emitPlaceholder()

        emitPayment(
            order = order,
        )
        emitProducts(
            order = order,
        )
    }

    private fun emitPlaceholder() {
        emitState(
            OrderUiState.Closed,
        )
    }

    private fun emitProducts(order: OrderDetails) {
        // Products come from the use case rather than the order; only the status is read from the
        // order.
        val products = getDoneOrderProductsUseCase()
        val status = order.currentStatus
        emitState(OrderUiState.ItemsState(products, status))

        val itemsCount = products.size
        // The count picks the plural form and also fills its placeholder, so 1 selects the
        // singular form with "1".
        val countText =
            application.resources.getQuantityString(R.plurals.products_count, itemsCount, products.size.toString())
        val infoText = application.getString(R.string.delivered_products, countText)
        emitState(OrderUiState.SubtitleText(infoText))
    }

    fun emitBasket() {
        // Does nothing when no order is held in memory.
        val order = getMemoryDoneOrderDetailsUseCase() ?: return
        emitState(
            OrderUiState.OrderState(order),
        )
    }

    private fun emitState(uiState: OrderUiState) {
        // The caller never suspends, even though emit can wait on slow collectors.
        viewModelScope.launch(Dispatchers.Main) {
            sharedFlow.emit(uiState)
        }
    }

    private fun fetchOrderDetails(orderId: Int, currentDate: DateOnly) {
        // The flow is collected on IO, and each order it yields is emitted with the same date used
        // for the request.
        viewModelScope.launch(Dispatchers.IO) {
            getDoneOrderDetailsUseCase(orderId, currentDate).collect { order: RequestState<BaseResponse<OrderDetails>> ->
                handleRequestState(order) {
                    emitOrderState(it, currentDate)
                }
            }
        }
    }
}

/*
 * Turns the wallet-balance and inventory-preview request streams into UI events for a wallet tab,
 * published through two shared flows. Construction starts both loads: each collects its use case's
 * flow on an IO coroutine and sends each request state to handler methods. The handlers fan one
 * result out into several smaller events. Every emit runs in its own Main coroutine, so the
 * background collectors never suspend on the flows. The two refresh methods re-emit values the
 * getter use cases already hold, without requesting again.
 */
package gallarel.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.common.UiUtils
import app.driver.state.Notice
import app.ui.state.PreviewState
import app.ui.state.WalletState
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.RequestState
import dashboard.FallbackMessageProvider
import dashboard.FlagChecker
import dashboard.HasReturnProductsUseCase
import dashboard.HasTotalProductsUseCase
import dashboard.InventoryPreviewFetcher
import dashboard.InventoryPreviewGetter
import dashboard.WalletBalanceFetcher
import dashboard.WalletBalanceGetter
import dashboard.WalletBalanceMessageUseCase
import gallarel.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.util.Date

class WalletTabViewModel(
    private val application: Application,
    private val getWalletPreviewUseCase: WalletBalanceFetcher,
    private val getInventoryPreviewUseCase: InventoryPreviewFetcher,
    private val getWalletDisclaimerHandlingUseCase: WalletBalanceMessageUseCase,
    private val getBalanceTitleUseCase: FallbackMessageProvider,
    private val isDriverHaveReturnsUseCase: HasReturnProductsUseCase,
    private val isDriverHaveProductsUseCase: HasTotalProductsUseCase,
    private val isInventoryEnabledUseCase: FlagChecker,
    private val getLoadedInventoryPreviewUseCase: InventoryPreviewGetter,
    private val getLoadedWalletPreviewUseCase: WalletBalanceGetter
) : BaseViewModel() {

    /**
     * Created with no replay and no buffer, so an event emitted while no collector is subscribed
     * is not kept for later subscribers.
     */
    private val _walletPreviewEvent by lazy { MutableSharedFlow<WalletState>() }
    val walletPreviewEvent: SharedFlow<WalletState> = _walletPreviewEvent

    private val _inventoryPreviewEvent by lazy { MutableSharedFlow<PreviewState>() }
    val inventoryPreviewEvent: SharedFlow<PreviewState> = _inventoryPreviewEvent

    /**
     * The wallet load is only launched here and does not block, while the inventory flag check
     * runs on the constructing thread before init returns.
     */
    init {
        loadWalletPreview()
        loadInventoryIfEnabled()
    }

    /**
     * Runs three handlers in order, each tolerating a null preview: progress, then action message
     * and state, then gallery.
     */
    private fun handleInventoryPreview(previewResponse: InventoryPreviewResponse?) {
        handleInventoryProgress(previewResponse)
        handleInventoryActionState(previewResponse)
        handleInventoryGallery(previewResponse)
    }

    /**
     * Emits in sequence a Notice, a Subtitle and a BalanceText, then the disclaimer events from
     * handleC2cLimitation.
     */
    private fun contributeWalletPreview(balance: DriverWalletBalance) {
        handleServiceUpdated(balance)
        handleDriverBalanceAlert()
        handleDriverBalanceAmount(balance)
        handleC2cLimitation()
    }

    /**
     * An Empty notice adds an Unavailable event, but the state and text handlers still run, so
     * Dismissed and an empty Message2 follow it.
     */
    private fun handleC2cLimitation() {
        val disclaimerString = application.getString(R.string.handover_money_warning)
        val defaultString = application.getString(R.string.positive_balance_message)
        val disclaimer = getWalletDisclaimerHandlingUseCase.getWalletBalanceMessage(defaultString, disclaimerString)

        if(disclaimer is Notice.Empty){
            emitWalletPreviewEvent(WalletState.Unavailable)
        }

        handleDisclaimerState(disclaimer)
        handleDisclaimerText(disclaimer)
    }

    /**
     * Every branch yields a string, so a Message2 event is emitted for every notice, empty text
     * included.
     */
    private fun handleDisclaimerText(disclaimer: Notice) {
        val text = when(disclaimer){
            is  Notice.Alert -> disclaimer.text
            is Notice.Message2 -> disclaimer.text
            Notice.Empty -> ""
        }
        emitWalletPreviewEvent(WalletState.Message2(text))
    }

    /**
     * Only an Alert notice leads to Refreshing; Empty and Message2 both lead to Dismissed.
     */
    private fun handleDisclaimerState(disclaimer: Notice) {
        val state = when(disclaimer){
            is Notice.Empty, is Notice.Message2 -> WalletState.Dismissed
            is Notice.Alert -> WalletState.Refreshing
        }
        emitWalletPreviewEvent(state)
    }

    private fun handleInventoryProgress(inventoryPreview: InventoryPreviewResponse?) {
        // Emits nothing when the preview or its totalProducts is null.
        inventoryPreview?.totalProducts?.let { emitInventoryPreviewEvent(PreviewState.Progress(it))}
    }

    /**
     * Both checks ask the use cases, not the preview, and returns win over products. The message
     * event is always emitted before its state event: Empty with the return text, Loading with the
     * no-return text, otherwise Error with an empty message.
     */
    private fun handleInventoryActionState(inventoryPreview: InventoryPreviewResponse?) {
        val (messageTxt, stateEvt) = when {
            isDriverHaveReturnsUseCase.hasReturnProducts() -> {
                val msg = application.getString(R.string.product_for_return, inventoryPreview?.returnProducts.toString())
                msg to PreviewState.Empty
            }
            isDriverHaveProductsUseCase.hasProducts() -> {
                application.getString(R.string.inventory_card_no_return) to PreviewState.Loading
            }
            else -> "" to PreviewState.Error
        }
        emitInventoryPreviewEvent(PreviewState.Message2(messageTxt))
        emitInventoryPreviewEvent(stateEvt)
    }


    /**
     * A null preview or an empty image list gives Idle; a gallery is emitted only when images and
     * totalProducts are both non-null, and otherwise nothing is emitted.
     */
    private fun handleInventoryGallery(inventoryPreview: InventoryPreviewResponse?) {
        when {
            inventoryPreview?.images.isNullOrEmpty() -> emitInventoryPreviewEvent(PreviewState.Idle)
            else -> inventoryPreview?.let { preview ->
                val images = preview.images
                val totalProducts = preview.totalProducts
                if (images != null && totalProducts != null) {
                    emitInventoryPreviewEvent(PreviewState.ImageGallery(images, totalProducts))
                }
            }
        }
    }

    /**
     * latestAcknowledgment is treated as seconds since the epoch and scaled to milliseconds, for
     * example 1700000000.5 becomes 1700000000500. A null value gives isAvailable false and a null
     * date text.
     */
    private fun handleServiceUpdated(balance: DriverWalletBalance){
        val isAvailable = balance.latestAcknowledgment != null
        val serviceUpdated = balance.latestAcknowledgment?.toDouble()?.let { acknowledgmentSeconds ->
            UiUtils.formatDate(
                application,
                Date((acknowledgmentSeconds * 1000).toLong()),
                "yyyy-MM-dd HH:mm:ss"
            )
        }
        val serviceVm = WalletState.Notice(isAvailable, serviceUpdated)
        emitWalletPreviewEvent(serviceVm)
    }

    private fun handleDriverBalanceAlert() {
        val defaultTitle = application.getString(R.string.negative_balance_message)
        // The use case chooses the title and gets the negative-balance string as its default.
        val negativeBalanceTitle = getBalanceTitleUseCase.getFallbackMessage(defaultTitle)
        val balanceVm = WalletState.Subtitle(negativeBalanceTitle)
        emitWalletPreviewEvent(balanceVm)
    }

    private fun handleDriverBalanceAmount(balance: DriverWalletBalance) {
        // The balance is formatted as a signed amount, and that text is then parsed as HTML into a
        // spanned value.
        val transformed = CommonUtils.toHtmlSpanned(
            CommonUtils.formatSignedAmount(application, balance.currentBalance)
        )

        val balanceVm = WalletState.BalanceText(transformed)
        emitWalletPreviewEvent(balanceVm)
    }

    fun refreshWalletEvent() {
        // Returns without emitting when the getter has no balance; no fetch is started.
        val balance = getLoadedWalletPreviewUseCase.getWalletBalance() ?: return
        val vm = WalletState.Balance(balance)
        emitWalletPreviewEvent(vm)
    }

    fun refreshInventoryEvent() {
        // Same as the wallet refresh: nothing is emitted when no preview is held.
        val preview = getLoadedInventoryPreviewUseCase.getInventoryPreview() ?: return
        val evt = PreviewState.Loaded(preview)
        emitInventoryPreviewEvent(evt)
    }

    // Helpers
    private fun loadInventoryIfEnabled() {
        val isEnabled = isInventoryEnabledUseCase.isAvailable()
        // When the flag is off, the view gets Hidden and no request is made.
        if (isEnabled) loadInventoryPreview() else emitInventoryPreviewEvent(PreviewState.Hidden)
    }


    private fun loadInventoryPreview() {
        viewModelScope.launch(Dispatchers.IO) {
            getInventoryPreviewUseCase.fetchInventoryPreview().collect {
                when(it){
                    is RequestState.Loading -> {
                        // Loading states only toggle visibility; the isLoading flag is passed
                        // through as is.
                        val evt = PreviewState.Visibility(it.isLoading)
                        emitInventoryPreviewEvent(evt)
                    }
                    is RequestState.Error -> it.exception.handleDefaultError()
                    is RequestState.Success -> {
                        // result may be null; the handlers then emit only their fallback events.
                        handleInventoryPreview(it.response.result)
                    }
                }
            }
        }
    }

    private fun loadWalletPreview() {
        viewModelScope.launch(Dispatchers.IO) {
            getWalletPreviewUseCase.fetchWalletBalance().collect {
                when(it) {
                    is RequestState.Loading -> {
                        val evt = WalletState.Toggle(it.isLoading)
                        emitWalletPreviewEvent(evt)
                    }
                    is RequestState.Error -> it.exception.handleDefaultError()
                    is RequestState.Success -> {
                        // A success with a null result emits nothing for the wallet.
                        it.response.result?.let { walletBalance ->
                            contributeWalletPreview(walletBalance)
                        }

                    }

                }
            }
        }
    }

    private fun emitInventoryPreviewEvent(event: PreviewState) {
        // Launching per event lets callers on IO return at once. Each event is emitted in its own
        // coroutine.
        viewModelScope.launch(Dispatchers.Main) { _inventoryPreviewEvent.emit(event) }
    }

    private fun emitWalletPreviewEvent(event: WalletState) {
        viewModelScope.launch(Dispatchers.Main) { _walletPreviewEvent.emit(event) }
    }
}

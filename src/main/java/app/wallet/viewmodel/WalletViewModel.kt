/*
 * Drives the wallet screen by turning wallet balances, date choices and paged transaction loads
 * into UiState values on one SharedFlow. updateWallet stores the balance, emits the notice, hint,
 * balance and disclaimer states, shows the date and starts a fetch. Date changes reset pagination,
 * fetch again and emit the new date. Page loads run on the IO dispatcher. Their RequestState
 * results become flag, error, list and empty states, and every state is emitted from a coroutine
 * launched on the Main dispatcher.
 */
package app.wallet.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base2.BasePaginationViewModel
import app.common.CommonUtils
import app.common.UiUtils
import app.shipment.model.LocalizedText
import app.time4.DateOnly
import app.ui.state3.UiState
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import com.pelnero.fenviNia.R
import dialog2.TextFormatter
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import wallet.transaction.TransactionFilter
import wallet.transaction.WalletTransaction
import app.domain.usecase.SelectDateUseCase as ChangeTransactionsDateUseCase
import app.domain.usecase.GetFallbackValueUseCase as GetBalanceTitleUseCase
import app.domain.usecase.GetCurrentCalendarUseCase as GetSelectedDateCalenderUseCase
import app.domain.usecase.GetBalanceStatusUseCase as GetWalletDisclaimerHandlingUseCase
import app.domain.usecase.GetPaginatedDataUseCase as GetWalletTransactionsUseCase
import app.domain.usecase.GetTomorrowDateUseCase as SelectNextDayAsTransactionsDateUseCase
import app.domain.usecase.GetYesterdayDateUseCase as SelectPreviousDayAsTransactionsDateUseCase
import app.domain.usecase.SaveWalletUseCase as SetWalletInfoUseCase

class WalletViewModel(
    private val application: Application,
    private val getWalletTransactionsUseCase: GetWalletTransactionsUseCase,
    private val setWalletInfoUseCase: SetWalletInfoUseCase,
    private val getWalletDisclaimerHandlingUseCase: GetWalletDisclaimerHandlingUseCase,
    private val getBalanceTitleUseCase: GetBalanceTitleUseCase,
    private val selectNextDayAsTransactionsDateUseCase: SelectNextDayAsTransactionsDateUseCase,
    private val selectPreviousDayAsTransactionsDateUseCase: SelectPreviousDayAsTransactionsDateUseCase,
    private val changeTransactionsDateUseCase: ChangeTransactionsDateUseCase,
    private val getSelectedDateCalenderUseCase: GetSelectedDateCalenderUseCase
): BasePaginationViewModel<WalletTransaction>() {

    /**
     * The MutableSharedFlow has no replay, so a collector that subscribes later misses every state
     * emitted before it.
     */
    private val eventFlow by lazy { MutableSharedFlow<UiState>() }
    val stateFlow: SharedFlow<UiState> = eventFlow

    fun updateWallet(wallet: DriverWalletBalance) {
        handleWalletUpdate(wallet)
        showTransactionDate(DateOnly())
        fetchPage()
    }

    fun showSelectedDate() {
        getSelectedDateCalenderUseCase.execute().apply {
            // Calendar.MONTH counts from zero, so the third month is sent as 2 and the screen must
            // add one before showing it.
            val day = get(Calendar.DAY_OF_MONTH)
            val month = get(Calendar.MONTH)
            val year = get(Calendar.YEAR)
            sendState(UiState.DateParts(year, month, day))
        }
    }

    fun selectPreviousDay() {
        val newDate = selectPreviousDayAsTransactionsDateUseCase.execute()
        onDateChanged(newDate)
    }

    fun selectNextDay() {
        val newDate = selectNextDayAsTransactionsDateUseCase.execute()
        onDateChanged(newDate)
    }

    fun changeTransactionsDate(year: Int, month: Int, day: Int) {
        val newDate = changeTransactionsDateUseCase.execute(year, month, day)
        onDateChanged(newDate)
    }

    override fun fetchPage() {
        // When the base class says no more pages can load, nothing is requested and no loading
        // state is emitted.
        if (!canLoadMore()) return

        viewModelScope.launch(Dispatchers.IO) {
            getWalletTransactionsUseCase.execute(
                paginationHelper.attemptNumber, paginationHelper.maxAttempts
            ).collect(this@WalletViewModel::handleRequestState)
        }
    }

    private fun sendState(state: UiState) {
        viewModelScope.launch(Dispatchers.Main) {
            eventFlow.emit(state)
        }
    }

    private fun handleRequestState(requestState: RequestState<BasePaginationResponse<WalletTransaction>>) {
        when (requestState) {
            is RequestState.Loading -> {
                val initial = paginationHelper.isInitial
                // The second flag is true for every page after the first, so the screen can show a
                // load-more indicator instead of a full loader.
                sendState(UiState.FlagsState(requestState.isLoading, !initial))
            }
            is RequestState.Error -> {
                // The error is shown with the same first flag as the no-results case, so an error
                // message takes the place of the list.
                sendState(UiState.ItemState(true, exceptionToMessage(requestState.exception)))
            }
            is RequestState.Success -> {
                handlePaginatedResponse(requestState.response)
            }
        }
    }

    private fun handlePaginatedResponse(response: BasePaginationResponse<WalletTransaction>) {
        // The base pagination state is updated before the list is emitted, so a later fetchPage
        // continues from the new page.
        handlePaginationResponse(response)
        showTransactionList(response)
        showEmptyState(response)
    }

    private fun handleWalletUpdate(balance: DriverWalletBalance) {
        setWalletInfoUseCase.execute(balance)
        // The notice, hint, balance and disclaimer states are emitted in this order after the
        // balance is stored.
        showLatestAcknowledgment(balance)
        showNegativeBalanceMessage()
        showBalance(balance)
        showDisclaimer()
    }

    private fun onDateChanged(date: DateOnly) {
        // Pagination is reset before fetching, so canLoadMore and the attempt counters start over
        // for the new date. Without the reset, fetchPage could return early or ask for a later
        // page.
        resetPagination()
        fetchPage()
        showTransactionDate(date)
    }

    private fun showTransactionDate(date: DateOnly) {
        val language = CommonUtils.currentLocale(application)
        UiUtils.formatDate(application, date.date, "dd MMMM yyyy", language).let {
            val formattedText = TextFormatter.normalizeDigits(it, false)
            sendState(UiState.DateState(formattedText))
        }
    }

    private fun showBalance(balance: DriverWalletBalance) {
        CommonUtils.formatSignedAmount(application, balance.currentBalance).let {
            val formattedText = CommonUtils.toHtmlSpanned(it)
            sendState(UiState.BalanceState(formattedText))
        }
    }

    private fun showNegativeBalanceMessage() {
        val message = application.getString(R.string.negative_balance_message)
        val hint = getBalanceTitleUseCase.execute(message)
        sendState(UiState.HintState(hint))
    }

    private fun showEmptyState(response: BasePaginationResponse<WalletTransaction>) {
        // A null or empty result shows the no_results message. Any other result hides the message.
        if (response.result.isNullOrEmpty()) {
            sendState(UiState.ItemState(true, LocalizedText(R.string.no_results_message)))
        } else {
            sendState(UiState.ItemState(false))
        }
    }

    private fun showLatestAcknowledgment(balance: DriverWalletBalance) {
        val isAcknowledged = balance.latestAcknowledgment != null
        var acknowledgmentDate: String? = null
        balance.latestAcknowledgment?.apply {
            // the acknowledgment time is given in seconds
            val date = Date((this.toDouble() * 1000).toLong()).time
            acknowledgmentDate = UiUtils.formatRelativeDate(
                application, Date(date), "yyyy-MM-dd HH:mm:ss"
            )
        }
        sendState(UiState.NoticeState(isAcknowledged, acknowledgmentDate))
    }

    private fun showTransactionList(response: BasePaginationResponse<WalletTransaction>) {
        // A null result emits nothing, but an empty list is still emitted.
        response.result?.also {
            sendState(UiState.TransactionsState(it, isLoading2))
        }
    }

    private fun showDisclaimer() {
        val warningText = application.getString(R.string.handover_money_warning)
        val positiveBalanceText = application.getString(R.string.positive_balance_message)
        val disclaimer = getWalletDisclaimerHandlingUseCase.execute(
            positiveBalanceText, warningText
        )
        // Only the All case emits EmptyState, and it comes before the InitialState and the empty
        // text below.
        if (disclaimer is TransactionFilter.All) sendState(UiState.EmptyState)
        showDisclaimerState(disclaimer)
        showDisclaimerMessage(disclaimer)
    }

    private fun showDisclaimerMessage(disclaimer: TransactionFilter) {
        // All has no message of its own, so an empty text is sent, which clears any earlier
        // disclaimer text.
        val text = when (disclaimer) {
            is TransactionFilter.Tag -> disclaimer.text
            is TransactionFilter.Keyword -> disclaimer.text
            is TransactionFilter.All -> ""
        }
        sendState(UiState.TextState(text))
    }

    private fun showDisclaimerState(disclaimer: TransactionFilter) {
        // Keyword and All both map to InitialState; only Tag leads to LoadingState.
        val stateMessage = when (disclaimer) {
            is TransactionFilter.Keyword, is TransactionFilter.All -> {
                UiState.InitialState
            }
            is TransactionFilter.Tag -> {
                UiState.LoadingState
            }
        }
        sendState(stateMessage)
    }
}

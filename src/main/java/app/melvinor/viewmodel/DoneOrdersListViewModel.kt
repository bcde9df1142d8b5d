/*
 * Drives a list of done orders for one selected date. Date events (previous day, next day, picked
 * day, calendar open) go through date use cases and then start a fetch. The fetch's Loading, Error
 * and Success results become ReservationState values. Every state passes through one
 * MutableStateFlow exposed as stateFlowFromVM: the date label, loading flag, orders, error text
 * and navigation to an order. Analytics calls follow the user actions.
 */
package app.melvinor.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.common.UiUtils
import app.domain.date.CurrentDateUseCase
import app.domain.date.DoneOrdersUseCase
import app.domain.date.NextDayUseCase
import app.domain.date.PreviousDayUseCase
import app.domain.date.SelectDateUseCase
import app.driverorder.model.DriverOrderResponse
import app.error.ApiError
import app.reservation.ReservationState
import app.time4.DateOnly
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import dialog2.TextFormatter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tracking.AnalyticsTracker

class DoneOrdersListViewModel(
    private val application: Application,
    private val selectNextDayAsOrdersDateUseCase: NextDayUseCase,
    private val selectPreviousDayAsOrdersDateUseCase: PreviousDayUseCase,
    private val changeOrdersDateUseCase: SelectDateUseCase,
    private val getSelectedDateCalenderUseCase: CurrentDateUseCase,
    private val getSelectedDateDoneOrderUseCase: DoneOrdersUseCase
) : BaseViewModel() {

    /**
     * stateFlow reads this lazy flow during construction, so it is created at once. It starts with
     * the date label for a default-constructed DateOnly.
     */
    private val dateOnlyState by lazy {
        MutableStateFlow<ReservationState>(
            ReservationState.DateState(formatDate(DateOnly()))
        )
    }
    private val stateFlow: StateFlow<ReservationState> = getStateValue()
    val stateFlowFromVM: StateFlow<ReservationState>
        get() = stateFlow


     // calendar view event
    fun selectCurrentDate() {
        // Calendar.MONTH is zero-based, so a March date sends 2 as the month.
        val calendar = getSelectedDateCalenderUseCase.getCurrentDate()
        sendState(
            ReservationState.TripleState(
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)
            )
        )
        trackCalendarOpen()
    }

    // Previous Day View Event
    fun selectPreviousDay() {
        val date = selectPreviousDayAsOrdersDateUseCase.selectPreviousDay()
        loadOrdersForDate(date)
        trackPreviousDay()
    }

    // Next Day View Event
    fun selectNextDay() {
        val date = selectNextDayAsOrdersDateUseCase.selectNextDay()
        loadOrdersForDate(date)
        trackNextDay()

    }

    fun navigateToOrderDetail(order: DriverOrderResponse.DriverOrderData) {
        val id = order.getNumId()
        // Pairs the order's numeric id with the date currently held by the calendar use case.
        sendState(ReservationState.DateCountState(id,  DateOnly( getSelectedDateCalenderUseCase.getCurrentDate().time)))
    }

    fun selectDate(day: Int, month: Int, year: Int) {
        // Named arguments map this function's day, month, year order onto the use case's year,
        // month, dayOfMonth order.
        val date = changeOrdersDateUseCase.selectDate(year = year, month = month, dayOfMonth = day)
        loadOrdersForDate(date)
    }


    private fun handleError(error: ApiError) {
        sendState(ReservationState.ItemState(exceptionToMessage(error)))
    }

    private fun handleSuccess(state: RequestState.Success<BaseResponse<DriverOrderResponse>>) {
        // If the result or its order list is null, nothing is emitted and no page view is tracked.
        state.response.result?.orderList?.let {
            sendState(ReservationState.OrdersState(it))
            trackHistoryPage(state.response.result?.orderList?.size ?: 0)
        }
    }

    /**
     * getDoneOrders takes no date, so the fetch relies on the date the use cases hold after the
     * select call. The date label is sent after the fetch is launched.
     */
    private fun loadOrdersForDate(date: DateOnly) {
        getOrders()
        updateSelectedDate(date)
        trackSelectedDate(date)
    }

    private fun updateSelectedDate(date: DateOnly) {
        sendState(ReservationState.DateState(formatDate(date)))
    }

    /**
     * Formats the date as a two-digit day, full month name and four-digit year in the app's
     * current locale. The text then passes through TextFormatter.normalizeDigits.
     */
    private fun formatDate(date: DateOnly): String {
        return TextFormatter.normalizeDigits(
            UiUtils.formatDate(
                application, date.date, "dd MMMM yyyy", CommonUtils.currentLocale(application)
            ), false
        )

    }

    /**
     * Refetches for the current date without sending a new date label or tracking a date change.
     * retryOrders does the same.
     */
    fun refreshOrders() {
        getOrders()
    }

    fun retryOrders() {
        getOrders()
    }

    private var ordersJob: Job? = null

    //update Order State
    private fun getOrders() {
        // Each call starts a separate collection on IO and cancels the previous one, so only the
        // latest fetch delivers states.
        ordersJob?.cancel()
        ordersJob = viewModelScope.launch(Dispatchers.IO) {
            // Every result goes to sendState, which emits on Main, so this IO coroutine never
            // emits itself.
            getSelectedDateDoneOrderUseCase.getDoneOrders().collect {
                when (it) {
                    is RequestState.Error -> handleError(it.exception)
                    is RequestState.Loading -> sendState(ReservationState.FlagState(it.isLoading))
                    is RequestState.Success -> handleSuccess(it)
                }
            }
        }
    }

    private fun getStateValue() = dateOnlyState

    /**
     * Each call launches its own Main coroutine. A StateFlow keeps only its latest value, so a
     * slow collector may miss a short-lived state such as a loading flag.
     */
    private fun sendState(networkState: ReservationState) {
        viewModelScope.launch(Dispatchers.Main) {
            getStateValue().emit(networkState)
        }
    }


    //Analytics
    private fun trackPreviousDay() {
        AnalyticsTracker.trackBackDateSelected(application)
    }

    private fun trackCalendarOpen() {
        AnalyticsTracker.trackDateSelectorClicked(application)
    }

    private fun trackNextDay() {
        AnalyticsTracker.trackFrontDateSelectorClicked(application)
    }

    private fun trackHistoryPage(size: Int) {
        AnalyticsTracker.trackHistoryPageEntered(application, size)
    }

    private fun trackSelectedDate(date: DateOnly) {
        AnalyticsTracker.trackWorkingDateChanged(application, currentSelectedDate = date.display())
    }
}

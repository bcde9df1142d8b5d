/*
 * Loads the driver's wallet balance once and publishes it, along with the loading and error events
 * that the bottom sheet observes. loadWalletBalance signals dismissEvent before subscribing, runs
 * the request on the io scheduler, handles it on the ui scheduler and keeps the subscription
 * through addDisposable. Both outcomes signal finishEvent first; a successful response posts its
 * result to walletBalance, an unsuccessful one posts errorEvent, and a thrown error goes to
 * CommonUtils.handleApiError.
 */
package driver.wallet

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.repository.DordeRoClient
import app.shipment.model.LocalizedText
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.datacore.data.remote.apiResponse.SingleBaseResponse
import com.pelnero.operation.R

@StabilityInferred(parameters = 0)
class WalletBalanceViewModel(
    dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
) : BaseViewModel() {

    private val dataManager: DordeRoClient = dataManger

    val walletBalance = MutableLiveData<DriverWalletBalance>()

    init {
        loadWalletBalance()
    }

    private fun loadWalletBalance() {
        dismissEvent.clearValue()
        addDisposable {
            dataManager.walletBalance
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe(
                    createResponseHandler(),
                    ::onWalletBalanceError
                )
        }
    }

    private fun onWalletBalanceError(throwable: Throwable) {
        finishEvent.clearValue()
        CommonUtils.handleApiError(throwable, this)
    }

    private fun createResponseHandler(): (SingleBaseResponse<DriverWalletBalance>) -> Unit =
        { response ->
            finishEvent.clearValue()
            if (response.isSuccess) {
                walletBalance.postValue(response.result)
            } else {
                // A null server message falls back to the generic something_went_wrong string.
                errorEvent.postValue(LocalizedText(response.message ?: R.string.something_went_wrong))
            }
        }
}

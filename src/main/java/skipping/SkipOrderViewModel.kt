/*
 * Lets a driver choose a skipping reason and skip an order, reporting every failure as a toast.
 * loadSkippingReasons fills reasonsLiveData, and selectReason and updateOrderDetails store the
 * state that the skip flow reads later. onSkipClicked checks the reason, asks LocationHelper for
 * the current position, then checkSkipDistance measures the distance to the basket location and
 * submitSkip sends both positions with that distance to skipOrder. Successful skips post the
 * returned order id to idLiveData, and request errors pass through handleError, which picks a
 * toast by error type.
 */
package skipping

import android.content.Context
import android.location.Location
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.dispatchers.SchedulerProvider
import app.location.LocationHelper
import app.network.api.OperationApi
import com.google.gson.Gson
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.SkipLocation
import com.pelnero.datacore.data.model.SkippingReason
import com.pelnero.datacore.data.remote.apiResponse.ForbiddenResponse
import com.pelnero.datacore.data.remote.apiResponse.MessageResponse
import com.pelnero.operation.R
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

class SkipOrderViewModel(
    private val mContext: Context,
    private val dataManger: OperationApi,
    private val scheduler: SchedulerProvider
) : BaseViewModel() {

    /**
     * Stays null until selectReason runs, and onSkipClicked refuses to start while it is null;
     * submitSkip also needs its id.
     */
    var selectedReason: SkippingReason? = null
    /**
     * Supplies the basket coordinates and the order id for the skip request; either being null
     * ends the flow with a generic toast.
     */
    var orderDetails: OrderDetails? = null

    val reasonsLiveData = MutableLiveData<ArrayList<SkippingReason>>()
    /**
     * Holds currentOrderId from a successful skip response, which may itself be null.
     */
    val idLiveData = MutableLiveData<Int?>()

    fun currentReason(): SkippingReason? = selectedReason

    fun selectReason(skippingReason: SkippingReason) {
        selectedReason = skippingReason
    }

    fun updateOrderDetails(details: OrderDetails?) {
        orderDetails = details
    }

    /**
     * Picks the handler by type: an HttpException with code 403 goes to handleForbidden, any other
     * HTTP code such as 404 goes to showHttpError, and anything else goes to handleGenericError.
     */
    fun handleError(throwable: Throwable, viewModel : BaseViewModel) {
        if (throwable is HttpException) {
            when {
                throwable.code() == 403 -> handleForbidden(throwable,viewModel)
                else -> showHttpError(throwable,viewModel)
            }
        }
        else{
            this.handleGenericError(throwable,viewModel)
        }
    }

    private fun showHttpError(throwable: Throwable, viewModel : BaseViewModel) {
        try {
            // Either !! throws when there is no response or no error body, and the catch then
            // shows the exception's own message, or nothing if that message is null or empty.
            val error = (throwable as HttpException).response()!!.errorBody()
            val response = Gson().fromJson(error!!.string(), MessageResponse::class.java)
            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            if (!throwable.message.isNullOrEmpty())
                Toast.makeText(mContext, throwable.message, Toast.LENGTH_SHORT).show()
        }
    }

    fun handleGenericError(throwable: Throwable, viewModel : BaseViewModel) {
        // The timeout check must come first because SocketTimeoutException is an IOException;
        // swapping the branches would show the no-connection text for timeouts.
        if (throwable is SocketTimeoutException)
            Toast.makeText(mContext, R.string.time_out, Toast.LENGTH_SHORT).show()
        else if (throwable is IOException)
            Toast.makeText(mContext, R.string.label_no_connection, Toast.LENGTH_SHORT).show()
        else {
            if (!throwable.message.isNullOrEmpty())
                Toast.makeText(mContext, throwable.message, Toast.LENGTH_SHORT).show()
        }
    }

    fun handleForbidden(throwable: Throwable, viewModel : BaseViewModel) {
        try {
            // Unlike showHttpError, a missing error body is handled here without throwing, falling
            // back to the exception message.
            val error = (throwable as HttpException).response()?.errorBody()
            if (error == null){
                if (!throwable.message.isNullOrEmpty())
                    Toast.makeText(mContext, throwable.message, Toast.LENGTH_SHORT).show()
                return
            }
            val response = Gson().fromJson(error?.string(), ForbiddenResponse::class.java)
            Toast.makeText(mContext, response.detail, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            if (!throwable.message.isNullOrEmpty())
                Toast.makeText(mContext, throwable.message, Toast.LENGTH_SHORT).show()
        }
    }
    fun onSkipClicked(){
        if (selectedReason == null){
            Toast.makeText(mContext , R.string.pleaseSelectReason,Toast.LENGTH_SHORT).show()
            return
        }
        // The skip flow continues only when LocationHelper invokes this callback with a location.
        LocationHelper(mContext).requestCurrentLocation({
            checkSkipDistance(it)
        })
    }


    // Sends both positions as JSON together with the driver's distance to the customer.
    private fun checkSkipDistance(location: Location) {
        val gson = Gson()

        val customerLat = orderDetails?.basket?.location?.lat
        val customerLng = orderDetails?.basket?.location?.lng

        // Each pair is ordered latitude first, then longitude, for both customer and driver.
        val customerSkipLocationArray = arrayListOf<Double?>(customerLat,customerLng)
        val driverSkipLocationArray = arrayListOf<Double?>(location.latitude,location.longitude)

        val customerSkipLocation = gson.toJson(SkipLocation(customerSkipLocationArray))

        val driverSkipLocation = gson.toJson(SkipLocation(driverSkipLocationArray))

        if (customerLat == null || customerLng == null){
            Toast.makeText(mContext , R.string.something_went_wrong,Toast.LENGTH_SHORT).show()
            return
        }
        val clientLoc = Location("Client location")
        // Unlike the JSON arrays above, which accept null coordinates, these lines need both
        // coordinates, so a basket with no location or a missing lat/lng is reported above.
        clientLoc.latitude = customerLat
        clientLoc.longitude = customerLng

        // distanceTo gives the distance in meters as a Float, which submitSkip converts to Double
        // for the request.
        val distance = location.distanceTo(clientLoc)
        submitSkip(driverSkipLocation,customerSkipLocation,distance)


    }

    private fun submitSkip(
        driverSkipLocation: String,
        customerSkipLocation: String,
        distance : Float
    ){
        // This check lets the !! reads of both ids in the request below go ahead without throwing.
        if (orderDetails?.id == null || selectedReason?.id == null){
            Toast.makeText(mContext , R.string.something_went_wrong,Toast.LENGTH_SHORT).show()
            return
        }
        addDisposable {
            dismissEvent.call()
            dataManger.skipOrder(
                orderDetails!!.id!!,
                driverSkipLocation,
                customerSkipLocation,
                selectedReason!!.id!!,
                distance.toDouble()
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    // finishEvent fires on both the success and error paths before the response is
                    // handled.
                    finishEvent.call()
                    // Failed responses show their message through toastEvent when present,
                    // otherwise a generic toast directly.
                    if (it.isSuccess)
                        idLiveData.postValue(it.result?.currentOrderId)
                    else if (it.message != null)
                        toastEvent.postValue(it.message)
                    else
                        Toast.makeText(mContext,R.string.something_went_wrong,Toast.LENGTH_SHORT).show()
                },{
                    finishEvent.call()
                    handleError(it,this)
                })
        }
    }

    fun loadSkippingReasons() {
        addDisposable {
            dismissEvent.call()
            dataManger.getSkipReasons()
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.ui())
                    .subscribe({
                        finishEvent.call()
                        if (it.isSuccess) {
                            // Only successful responses update the list; an unsuccessful one
                            // without an exception leaves reasonsLiveData unchanged and shows no
                            // message.
                            reasonsLiveData.postValue(it.result)
                        }
                    },{
                        finishEvent.call()
                        handleError(it,this)
                    })
        }
    }
}

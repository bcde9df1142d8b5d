/*
 * Keeps one order's details in sync with real-time Pusher events. Each listener field forwards its
 * event to a companion handler. The handler parses the event JSON with Gson and ignores it unless
 * it matches the held orderDetails. It may then change that object in place, and posts to a
 * LiveData created lazily on first use, often together with a message resource id. orderDetails
 * must be set before events arrive, because handlers do nothing while it is null.
 * observeOrderCancel binds the payment-update listener, and onCleared unbinds all seven listeners.
 * Results go out through postValue, which may be called from a background thread.
 */
package order.tracking

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.base2.BaseViewModel
import app.pusher.PusherEventBinder
import app.res.ids.R

import com.google.gson.Gson
import com.pelnero.datacore.data.model.OrderDetails

import updates.OrderClientUpdate
import updates.OrderLocationUpdate
import updates.OrderPaymentUpdate
import updates.OrderStatusUpdate
import updates.ProductQuantityUpdate
import updates.ShipmentAddedUpdate
import updates.ShipmentStatusUpdate

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener as PusherEventListener

class OrderDetailsViewModel constructor(
    private val application: Application,
    mPusherEvents: PusherEventBinder
) : BaseViewModel() {
    private val pusherEvents = mPusherEvents

    var orderDetails: OrderDetails? = null
    /**
     * Each lazy LiveData is created on the first read of its value. The private getters below then
     * return that same instance on every call.
     */
    private val shipmentEvent = lazy { MutableLiveData<Unit>() }
    private val orderUpdates = lazy { MutableLiveData<OrderDetails>() }
    private val shipmentUpdates = lazy { MutableLiveData<OrderDetails>() }

    private val clientPhoneEvent = lazy { MutableLiveData<Unit>() }
    private val orderCancelEvent = lazy { MutableLiveData<Unit>() }
    private val locationEvent = lazy { MutableLiveData<OrderDetails.Basket.Location>() }

    /**
     * The listener names differ from the handlers they call. Pairing is set by the bind and unbind
     * calls: this one runs handleLocation and is removed from order-location updates in onCleared.
     */
    private val clientPhoneListener = PusherEventListener { event -> handleLocation(this, event) }

    fun observeOrderCancel(): LiveData<Unit> {
        // Property initializers finish before any method can run, so locationListener is already
        // built here even though it is declared below. It runs handleCancel on order-payment
        // updates.
        pusherEvents.bindOrderPaymentUpdated(application, locationListener)
        return orderCancelEvent.value
    }

    /**
     * Here cancelListener runs handleOrderStatus, shipmentAddedListener runs handleBasketItem,
     * shipmentStatusListener runs handleClientPhone and orderStatusListener runs
     * handleShipmentAdded. The matching unbind calls in onCleared show the event each one belongs
     * to.
     */
    private val cancelListener = PusherEventListener { event -> handleOrderStatus(this, event) }
    private val shipmentAddedListener = PusherEventListener { event -> handleBasketItem(this, event) }
    private val shipmentStatusListener =
        PusherEventListener { event -> handleClientPhone(this, event) }
    private val locationListener = PusherEventListener { event -> handleCancel(this, event) }
    private val orderStatusListener =
        PusherEventListener { event -> handleShipmentAdded(this, event) }
    private val basketItemListener =
        PusherEventListener { event -> handleShipmentStatus(this, event) }

    /**
     * Unbinding passes the same listener instances that were bound, so the binder can match and
     * remove them. super.onCleared runs last.
     */
    override fun onCleared() {
        pusherEvents.unbindOrderStatusUpdated(application, cancelListener)
        pusherEvents.unbindOrderProductQuantityUpdated(application, shipmentAddedListener)
        pusherEvents.unbindOrderClientUpdated(application, shipmentStatusListener)
        pusherEvents.unbindOrderPaymentUpdated(application, locationListener)
        pusherEvents.unbindShipmentAssignment(application, orderStatusListener)
        pusherEvents.unbindShipmentRescheduling(application, basketItemListener)
        pusherEvents.unbindOrderLocationUpdated(application, clientPhoneListener)
        super.onCleared()
    }

    private fun getClientPhoneEvent(): MutableLiveData<Unit> {
        return clientPhoneEvent.value
    }

    private fun getLocationEvent(): MutableLiveData<OrderDetails.Basket.Location> {
        return locationEvent.value
    }

    private fun getOrderCancelEvent(): MutableLiveData<Unit> {
        return orderCancelEvent.value
    }

    private fun getOrderUpdates(): MutableLiveData<OrderDetails> {
        return orderUpdates.value
    }

    private fun getShipmentUpdates(): MutableLiveData<OrderDetails> {
        return shipmentUpdates.value
    }

    private fun getShipmentEvent(): MutableLiveData<Unit> {
        return shipmentEvent.value
    }

    /**
     * Changes the held orderDetails in place, and the caller then posts that same object. Null
     * levels are skipped, and matching uses the item id alone.
     */
    private fun updateOrderedQuantity(quantityUpdate: ProductQuantityUpdate) {
        orderDetails?.basket?.items?.forEach basket@{ basketItems ->
            basketItems.items?.forEach { shipment ->
                shipment.data?.forEach { consume ->
                    if (consume.id == quantityUpdate.itemId) {
                        consume.ordered_quantity = quantityUpdate.quantity
                        // Only the first match per basket item is updated
                        return@basket
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Events for other orders, a null orderDetails and parse failures are all ignored.
         * Exceptions are only printed.
         */
        private fun handleClientPhone(
            viewModel: OrderDetailsViewModel,
            response: PusherEvent?
        ) {
            try {
                val gson = Gson()
                val phoneUpdate = gson.fromJson(response?.data, OrderClientUpdate::class.java)
                if (viewModel.orderDetails != null && phoneUpdate != null && phoneUpdate.orderId == viewModel.orderDetails?.id) {

                    // The phone is written into the held object before the Unit signal, so
                    // observers that re-read orderDetails see the new number.
                    viewModel.orderDetails?.client?.clientPhone = phoneUpdate.clientPhone
                    viewModel.getClientPhoneEvent().postValue(Unit)
                    viewModel.messageResIdEvent.postValue(R.string.client_phone_updated)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Parses a payment update but changes nothing in orderDetails. For the current order it
         * only fires the cancel event, with no message id.
         */
        private fun handleCancel(
            viewModel: OrderDetailsViewModel,
            response: PusherEvent?
        ) {
            try {
                val data = Gson().fromJson(response?.data, OrderPaymentUpdate::class.java)
                if (viewModel.orderDetails != null && data != null) {
                    if (data.orderId == viewModel.orderDetails?.id) viewModel.getOrderCancelEvent()
                        .postValue(Unit)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * The return inside the inline forEach leaves the whole handler, so at most one shipment
         * event is posted per message. A null or unreadable payload fails inside the try and is
         * only printed.
         */
        private fun handleShipmentAdded(
            viewModel: OrderDetailsViewModel,
            response: PusherEvent?
        ) {
            try {
                val data = Gson().fromJson(response?.data, ShipmentAddedUpdate::class.java)
                if (viewModel.orderDetails != null) {
                    viewModel.orderDetails?.shipments?.forEach { order ->
                        if (order.id == data.shipmentId) {
                            viewModel.getShipmentEvent().postValue(Unit)
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Works the same way as handleShipmentAdded but parses a status update, and it posts to
         * the same shipmentEvent.
         */
        private fun handleShipmentStatus(
            viewModel: OrderDetailsViewModel,
            response: PusherEvent?
        ) {
            try {
                val data = Gson().fromJson(response?.data, ShipmentStatusUpdate::class.java)
                if (viewModel.orderDetails != null) {
                    viewModel.orderDetails?.shipments?.forEach { order ->
                        if (order.id == data.shipmentId) {
                            viewModel.getShipmentEvent().postValue(Unit)
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Unlike the other handlers this one has no try/catch, so a payload that fails to parse
         * throws out of the listener. A null order id never matches.
         */
        private fun handleLocation(
            viewModel: OrderDetailsViewModel,
            response: PusherEvent?
        ) {
            val gson = Gson()
            val data = gson.fromJson(response?.data, OrderLocationUpdate::class.java)
            if (viewModel.orderDetails?.id != null &&
                viewModel.orderDetails?.id == data.orderId
            ) {
                viewModel.getLocationEvent().postValue(data.location)
                viewModel.messageResIdEvent.postValue(R.string.location_updated)
            }
        }

        /**
         * The new status is written into orderDetails first, then the whole object is posted to
         * orderUpdates along with a message id.
         */
        private fun handleOrderStatus(
            viewModel: OrderDetailsViewModel,
            response: PusherEvent?
        ) {
            try {
                val statusUpdate = Gson().fromJson(response?.data, OrderStatusUpdate::class.java)
                if (viewModel.orderDetails != null && statusUpdate != null) {
                    if (statusUpdate.orderId == viewModel.orderDetails?.id) {
                        viewModel.orderDetails?.currentStatus = statusUpdate.status
                        viewModel.getOrderUpdates().postValue(viewModel.orderDetails)
                        viewModel.messageResIdEvent.postValue(R.string.order_status_updated)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The quantity is changed before the post, so observers of shipmentUpdates receive the
         * object with the new ordered_quantity already applied.
         */
        private fun handleBasketItem(
            viewModel: OrderDetailsViewModel,
            response: PusherEvent?
        ) {
            try {
                val quantityUpdate =
                    Gson().fromJson(response?.data, ProductQuantityUpdate::class.java)
                if (viewModel.orderDetails != null && quantityUpdate != null) {
                    if (quantityUpdate.orderId == viewModel.orderDetails?.id) {
                        viewModel.updateOrderedQuantity(quantityUpdate)
                        viewModel.getShipmentUpdates().postValue(viewModel.orderDetails)
                        viewModel.messageResIdEvent.postValue(R.string.order_quantity_updated)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

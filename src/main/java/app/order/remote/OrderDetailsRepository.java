/*
 * Declares one call that yields a Flow of request states wrapping order details for an order and
 * delivery date.
 */
package app.order.remote;

import com.pelnero.datacore.data.model.OrderDetails;
import com.pelnero.domaincore.model.base.BaseResponse;
import com.pelnero.domaincore.model.base.RequestState;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import app.time4.DateOnly;

/**
 * Network contract for details of an order.
 */
public interface OrderDetailsRepository {

    /**
     * The Continuation parameter and Object result are how a Kotlin suspend function appears to
     * Java callers.
     */
    Object getOrderDetails(int orderId,
                           DateOnly deliveryDate,
                           Continuation<? super Flow<? extends RequestState<BaseResponse<OrderDetails>>>> continuation);
}

package app.order.remote;

import com.pelnero.datacore.data.model.OrderDetails;
import com.pelnero.domaincore.model.base.BaseResponse;
import com.pelnero.domaincore.model.base.RequestState;

import app.flow.i_2;

import j60.d_2;

import app.time4.b_2;

/**
 * Network contract for details of an order.
 */
public interface OrderDetailsRepository {

    /**
     * Loads the details of orderId for deliveryDate. The result passed through the last parameter
     * wraps OrderDetails in BaseResponse and RequestState.
     */
    Object getOrderDetails(int orderId,
                           b_2 deliveryDate,
                           d_2<? super i_2<? extends RequestState<BaseResponse<OrderDetails>>>> continuation);
}

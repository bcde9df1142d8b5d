/*
 * Lets any implementer expose one OrderDetails value for reading and replacing.
 */
package app.orders.api;

import com.pelnero.datacore.data.model.OrderDetails;

public interface OrderDetailsHolder {
    OrderDetails getOrderDetails();

    void setOrderDetails(OrderDetails orderDetails);
}

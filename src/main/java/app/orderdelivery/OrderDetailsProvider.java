package app.orderdelivery;

import app.orderdelivery.repository.DeliverOrderRepository;
import com.pelnero.datacore.data.model.OrderDetails;

/** The order on the deliver screen (Java, so its callers read it as orderDetails or getOrderDetails()). */
public class OrderDetailsProvider {
    private final DeliverOrderRepository repository;

    public OrderDetailsProvider(DeliverOrderRepository repository) {
        this.repository = repository;
    }

    public OrderDetails getOrderDetails() {
        return repository.getOrderDetails();
    }
}

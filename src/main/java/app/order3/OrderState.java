/*
 * Mutable holder for an order's screen state: order details, pickup date, a count, a confirmed
 * flag and a dismissed flag. Each is read and written through plain accessors, with no checks
 * between fields.
 */
package app.order3;

import androidx.annotation.Nullable;

import com.pelnero.datacore.data.model.OrderDetails;

import app.time4.DateOnly;

public final class OrderState {
    /**
     * Boxed so setDismissed can store null even though the constructor starts it at false, so
     * readers must handle all three values.
     */
    private Boolean dismissed;
    private boolean confirmed;
    private OrderDetails orderDetails;
    private DateOnly pickup;
    /**
     * Stays null until setCount is called; getCount returns it as is.
     */
    private Integer count;

    public OrderState() {
        this.dismissed = false;
    }

    @Nullable
    public final DateOnly getPickup() {
        return this.pickup;
    }

    @Nullable
    public final OrderDetails getOrderDetails() {
        return this.orderDetails;
    }

    @Nullable
    public final Integer getCount() {
        return this.count;
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    @Nullable
    public final Boolean getDismissed() {
        return this.dismissed;
    }

    public final void setDismissed(@Nullable Boolean dismissed) {
        this.dismissed = dismissed;
    }

    public final void setPickup( DateOnly pickup) {
        this.pickup = pickup;
    }

    public final void setOrderDetails(@Nullable OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    public final void setCount(@Nullable Integer count) {
        this.count = count;
    }

    public final void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}

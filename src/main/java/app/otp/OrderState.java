/*
 * Mutable holder for one order's state: a date-only record, pending and completed flags, and an
 * order details object, each read and written through plain accessors.
 */
package app.otp;

import app.time4.DateOnly;

public final class OrderState {
    private DateOnly record;
    /**
     * The pending and completed flags are set independently; no setter clears the other, so both
     * can be true at once.
     */
    private boolean pending;
    private boolean completed;
    private com.pelnero.datacore.data.model.OrderDetails details;

    public OrderState() {}

    public final DateOnly getRecord() {
        return record;
    }

    public final boolean isPending() {
        return pending;
    }

    public final com.pelnero.datacore.data.model.OrderDetails getDetails() {
        return details;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final void setRecord(DateOnly value) {
        record = value;
    }

    public final void setPending(boolean value) {
        pending = value;
    }

    public final void setDetails(com.pelnero.datacore.data.model.OrderDetails value) {
        details = value;
    }

    public final void setCompleted(boolean value) {
        completed = value;
    }
}

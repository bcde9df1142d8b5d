/*
 * Three ordered statuses carrying the fixed numbers 1, 2 and 3, read through getValue.
 */
package app.shipment.model;

public enum ShipmentStatusWithPrepare {
    NEW(1),
    PAST_PREPARE(2),
    DELIVERED(3);

    private final int value;

    ShipmentStatusWithPrepare(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}

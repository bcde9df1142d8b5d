/*
 * Three tabs numbered 1 to 3, each number returned by getValue.
 */
package app.shipment.model;

public enum ShipmentTab {
    NEW(1),
    PAST(2),
    DELIVERED(3);

    private final int value;

    ShipmentTab(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}

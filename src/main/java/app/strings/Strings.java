/*
 * Keeps string resource ids for shipment update messages as static int fields, so Java and Kotlin
 * callers read them without an instance.
 */
package app.strings;

import com.pelnero.operation.R;

/** Messages of the live shipment updates on the car-sorting screen. */
public final class Strings {
    /**
     * The private constructor stops anyone creating an instance of this holder of constants.
     */
    private Strings() {
    }

    public static final int shipmentCanceled = R.string.sort_shipment_canceled;
    public static final int productQuantityChanged = R.string.products_quantity_updated;
    public static final int shipmentRescheduled = R.string.shipment_rescheduled;
    public static final int shipmentAssigned = R.string.shipment_assigned;
    public static final int shipmentUnassigned = R.string.shipment_unassigned;
}

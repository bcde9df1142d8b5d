package resources;

import com.pelnero.operation.R;

// String resources of the operations home.
public final class ViewStrings {
    /** Title when the lists show shipments (list type 1). */
    public static final int SUPPLIER_ORDERS = R.string.shipments;
    /** Title when the lists show orders (list type 0). */
    public static final int ALL_ORDERS = R.string.orders;
    public static final int NO_CONNECTION = R.string.label_no_connection;
}

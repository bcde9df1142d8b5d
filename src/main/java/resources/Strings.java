package resources;

import com.pelnero.operation.R;

/** Strings of the car-sorting screen: no orders to sort, and orders sorted. */
public final class Strings {
    private Strings() {
    }

    public static final int emptyStateText = R.string.emptyStateText;
    public static final int sortedStateText = R.string.sortedStateText;
}

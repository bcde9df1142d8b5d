package resources;

import com.pelnero.operation.R;

/** Strings of a package row: its consumable quantity, and how much of it was received. */
public final class PickupStrings {
    private PickupStrings() {
    }

    public static final int consumeQtyDesc = R.string.consume_qty_desc;
    public static final int receivedXOutOfY = R.string.received_quantity;
}

package resources;

import com.pelnero.operation.R;

/** Texts of the pickup list's product rows: the consumable quantity, and how much of it was received. */
public final class PickupStrings {
    private PickupStrings() {
    }

    public static final int consumeQtyDesc = R.string.consumeQtyDesc;
    public static final int notPickedUpLabel = R.string.notPickedUpLabel;
    public static final int notPickedUpStatus = R.string.notPickedUpStatus;
    public static final int partiallyPickedUpLabel = R.string.partiallyPickedUpLabel;
    public static final int expectedReturnFormat = R.string.expectedReturnFormat;
    public static final int receiveQtyGeneral = R.string.receiveQtyGeneral;
    public static final int receivedXOutOfY = R.string.received_quantity;
}

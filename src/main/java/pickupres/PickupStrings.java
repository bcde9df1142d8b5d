package pickupres;

import com.pelnero.operation.R;

/** Messages of the pickup product lists: the empty list and the live updates of the pickup. */
public final class PickupStrings {
    private PickupStrings() {
    }

    public static final int emptyListMessage = R.string.emptyListMessage;
    public static final int defaultStateMessage = R.string.pickup_updated;
    public static final int unknownStateMessage = R.string.pickup_removed;
    public static final int pendingStateMessage = R.string.pickup_created;
    public static final int grantedStateMessage = R.string.pickup_canceled;
    public static final int deniedStateMessage = R.string.pickup_rescheduled;
}

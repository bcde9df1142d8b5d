package z10;

import com.pelnero.operation.R;

/** Texts of the return list: its empty state and why a return was turned down. */
public final class StringRes {
    private StringRes() {
    }

    public static final int emptyReturnList = R.string.noReturnsMessage;
    public static final int returnRejectedDisabled = R.string.return_rejected_rescheduled;
    public static final int returnRejectedEnabled = R.string.return_rejected_canceled;
    public static final int returnRejectedHidden = R.string.return_rejected_assigned;
    public static final int returnRejectedUnselected = R.string.return_rejected_unassigned;
    public static final int returnRejectedSelected = R.string.return_rejected_quantity;
}

package pickupv2ids;

import com.pelnero.operation.R;

/** View ids of the warehouse pickup screen. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int fragmentContainer = R.id.pickupListContainer;
}

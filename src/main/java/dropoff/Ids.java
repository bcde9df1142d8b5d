package dropoff;

import com.pelnero.operation.R;

/** View ids of the drop-off screen. */
public final class Ids {
    private Ids() {
    }

    public static final int fragmentContainer = R.id.dropOffContainer;
}

package app.resourceids;

import com.pelnero.operation.R;

/** The driver order screen's container of its details fragment. */
public final class IdRes {
    private IdRes() {
    }

    public static final int fragmentContainer = R.id.fragmentContainer;
}

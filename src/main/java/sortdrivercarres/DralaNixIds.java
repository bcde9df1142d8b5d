package sortdrivercarres;

import com.pelnero.operation.R;

/** View ids of the car-sorting screen. */
public final class DralaNixIds {
    private DralaNixIds() {
    }

    public static final int fragmentContainer = R.id.dralaNixContainer;
}

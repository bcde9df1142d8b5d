package sortdrivercarres;

import com.pelnero.operation.R;

/** View ids of the car-sorting screen. */
public final class SortDriverCarIds {
    private SortDriverCarIds() {
    }

    public static final int fragmentContainer = R.id.dralaNixContainer;
}

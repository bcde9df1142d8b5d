package resources;

import com.pelnero.operation.R;

/** Drawables of the car-sorting screen: no orders to sort, and orders sorted. */
public final class Drawables {
    private Drawables() {
    }

    public static final int emptyStateImage = R.drawable.empty_state_image;
    public static final int sortedStateImage = R.drawable.sorted_state_image;
}

package app.resources;

import com.pelnero.operation.R;

/** Texts of the pickup list's "to pick" tab. */
public final class PickupStrings {
    private PickupStrings() {
    }

    public static final int no_orders_to_display = R.string.no_orders_to_display;
}

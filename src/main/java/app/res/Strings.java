package app.res;

import com.pelnero.operation.R;

/** Strings of an order group's row on the car-sorting screen. */
public final class Strings {
    private Strings() {
    }

    public static final int groupNumberTitle = R.string.sort_group_number_title;
    public static final int groupTitle = R.string.sort_group_title;
    public static final int productCount = R.string.sort_group_order;
}

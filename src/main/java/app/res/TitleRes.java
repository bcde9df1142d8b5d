package app.res;

import com.pelnero.operation.R;

/** Titles of the warehouse list: for a return task, or for a pickup. */
public final class TitleRes {
    private TitleRes() {
    }

    public static final int returnTitle = R.string.select_return_warehouse;
    public static final int defaultTitle = R.string.select_pickup_warehouse;
}

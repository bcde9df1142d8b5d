package commonres;

import com.pelnero.operation.R;

// String resources of the shared date labels (UiUtils).
public final class UiStrings {
    public static final int yesterday = R.string.yesterday;
    public static final int today = R.string.today;
    public static final int tomorrow = R.string.tomorrow;
    /** Put between the day's label and the date. */
    public static final int date = R.string.date_prefix;
}

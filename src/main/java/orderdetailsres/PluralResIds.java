/*
 * Exposes the delivery countdown's hour, minute and second plural resource ids as static fields
 * read from R.
 */
package orderdetailsres;

import com.pelnero.operation.R;

/** The delivery countdown's unit labels. */
public final class PluralResIds {
    private PluralResIds() {
    }

    public static final int hours = R.plurals.eta_hours;
    public static final int minutes_eta = R.plurals.minutes_eta;
    public static final int seconds = R.plurals.eta_seconds;
}

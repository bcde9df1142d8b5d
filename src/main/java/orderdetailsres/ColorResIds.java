package orderdetailsres;

import com.pelnero.operation.R;

/** The delivery countdown's colours: much, some, little and no time left. */
public final class ColorResIds {
    private ColorResIds() {
    }

    public static final int etaHigh = R.color.eta_high;
    public static final int etaMedium = R.color.eta_medium;
    public static final int etaLow = R.color.eta_low;
    public static final int etaExpired = R.color.eta_expired;
}

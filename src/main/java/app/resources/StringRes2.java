package app.resources;

/** Texts of the route map's title: the period the route's day falls in. */
public final class StringRes2 {
    private StringRes2() {
    }

    public static final int today = R.string.today;
    public static final int thisWeek = R.string.route_this_week;
    public static final int thisMonth = R.string.route_this_month;
    public static final int dateTitle = R.string.route_date_title;
    public static final int returnRequestSent = R.string.returnRequestSent;
    public static final int emptyViewText = R.string.emptyViewText;
    public static final int etaExpired = R.string.etaExpired;
}

/*
 * Int constants named as drawable ids: two are literal values, and three reuse entries from
 * R.drawable in another package.
 */
package app.res.ids;

public final class DrawableIds {
    public static final int icon = 2131231306;
    public static final int banner = 2131231310;
    public static final int notificationIcon = com.pelnero.operation.R.drawable.ic_notification;
    public static final int imageBackground = com.pelnero.operation.R.drawable.bg_rounded_transparent_bordered_grey;
    public static final int counterBackground = com.pelnero.operation.R.drawable.counter_background;
}

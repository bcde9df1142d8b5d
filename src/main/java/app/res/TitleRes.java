/*
 * String resource ids for choosing a warehouse: a title and a confirm label for pickup, and the
 * same pair for return.
 */
package app.res;

/** Strings of the warehouse choice. */
public final class TitleRes {
    public static final int defaultTitle = com.pelnero.operation.R.string.select_pickup_warehouse;
    public static final int returnTitle = com.pelnero.operation.R.string.select_return_warehouse;
    public static final int pickUpHere = com.pelnero.operation.R.string.pick_up_here;
    public static final int returnHere = com.pelnero.operation.R.string.return_here;
}

/*
 * Four compile-time int constants named as layout resource ids.
 */
package app.res.ids;

public final class LayoutIds {
    public static final int layoutOrders = 2131558505;
    public static final int layoutCart = 2131558514;
    public static final int layoutDetails = 2131558531;
    public static final int layoutHome = 2131558874;
}

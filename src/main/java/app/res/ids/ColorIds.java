/*
 * Two compile-time int constants named as colour resource ids.
 */
package app.res.ids;

public final class ColorIds {
    public static final int primary = 2131100672;
    public static final int accent = 2131100673;
}

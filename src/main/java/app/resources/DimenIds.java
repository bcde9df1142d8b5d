/*
 * Holds one dimension resource id as a constant.
 */
package app.resources;

public final class DimenIds {

    public static final int dimenRes = 2131166731;
}

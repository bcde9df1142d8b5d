/*
 * Integer resource ids for a primary and an accent color, fixed as constants.
 */
package app.resources;

public final class ColorIds {


    public static final int primaryColor = 2132083390;


    public static final int accentColor = 2132083611;
}

/*
 * Holds two style resource ids, for buttons and dialogs, as constants.
 */
package app.resources;

public final class StyleIds {
    public static final int buttonStyle = 2131886091;


    public static final int dialogStyle = 2131886096;
}

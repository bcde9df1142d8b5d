/*
 * Holds color resource ids; counterText takes its value from another module's R class instead of a
 * literal.
 */
package resourceids;

public final class ColorIds {
  public static final int colorOne = 2131099717;

  public static final int colorTwo = 2131099726;

  public static final int colorThree = 2131099760;

  public static final int colorFour = 2131099762;

  public static final int counterText = com.pelnero.operation.R.color.dark_green_1;
}

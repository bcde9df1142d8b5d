/*
 * Holds a layout resource id as an int constant that callers inline.
 */
package resourceids;

public final class LayoutIds {
  public static final int layoutMain = 2131558554;
}

/*
 * Holds attribute resource ids as compile-time int constants that callers inline.
 */
package resourceids;

public final class AttrIds {
  public static final int attrOne = 2130771996;

  public static final int attrTwo = 2130772054;

  public static final int attrThree = 2130772055;
}

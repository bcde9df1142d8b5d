/*
 * Holds a style resource id as a constant for theme or style lookups.
 */
package resourceids;

public final class StyleIds {
  public static final int styleDefault = 2132083389;
}
